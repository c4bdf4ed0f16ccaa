/*
 * Represents one call-stack frame as a method plus three permission sets (asserts, denies,
 * permit-onlys) and the AppDomain that is current when the object is built. captureStack reads the
 * current thread's stack trace and wraps each element through the StackTraceElement constructor,
 * which looks the method up by class name and method name. matches is a loose comparison: it
 * checks domain identity, then assembly and method by their string forms, then the permission
 * sets. equals and hashCode compare all five fields directly. copyTo, copy, clone, Clone and
 * CloneTo all assign field references, so copies share the same PermissionSet objects.
 */
package com.aspose.omr.stacktrace;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.AppDomain;
import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.reflection.MethodInfo;
import com.aspose.omr.reflection.RuntimeTypeProvider;

public class SecurityFrame extends AbstractWrapper {
    /**
     * Initialised at declaration, so every constructor records the domain current at construction
     * time; copyTo later overwrites it with the source frame's domain.
     */
    private AppDomain appDomain = AppDomain.getCurrentDomain();

    private MethodInfo method;

    private PermissionSet asserts;

    private PermissionSet denies;

    private PermissionSet permitOnlys;

    public SecurityFrame() {
        // method stays null here, and getAssembly, matches and toString all dereference it, so a
        // frame built this way needs copyTo from another frame before those are called.
        method = null;
        asserts = new PermissionSet();
        denies = new PermissionSet();
        permitOnlys = new PermissionSet();
    }

    public SecurityFrame(StackTraceElement element) {
        // The lookup uses only the method name, with no parameter types, so for overloaded methods
        // the frame holds whatever findMethod returns for that name.
        method = NetType.getType(element.getClassName()).findMethod(element.getMethodName());

        asserts = new PermissionSet();
        denies = new PermissionSet();
        permitOnlys = new PermissionSet();
    }

    public RuntimeTypeProvider getAssembly() {
        // The assembly is derived from the method's declaring type rather than stored, so it
        // always follows the current method field.
        return method.getMemberType().getAssembly();
    }

    public AppDomain getAppDomain() {
        return appDomain;
    }

    public MethodInfo getMethod() {
        return method;
    }

    public PermissionSet getAsserts() {
        return asserts;
    }

    public PermissionSet getDenies() {
        return denies;
    }

    public PermissionSet getPermitOnlys() {
        return permitOnlys;
    }

    public boolean hasPermissions() {
        // Only null is tested, not emptiness; both constructors create all three sets, so a
        // freshly built frame returns true even when the sets hold no permissions.
        return ((asserts != null) || (denies != null) || (permitOnlys != null));
    }

    /**
     * The comparison is one-sided: only this frame's non-null permission sets are compared, and
     * the app domain must be the very same object.
     */
    public boolean matches(final SecurityFrame frame) {
        if (!ObjectHelper.referenceEquals(appDomain, frame.getAppDomain())) {
            return false;
        }

        // Assembly and method are compared by toString text, so two distinct MethodInfo objects
        // with the same string form count as matching here, unlike in equals.
        if (!StringHelper.areEqual(getAssembly().toString(), frame.getAssembly().toString())) {
            return false;
        }

        if (!StringHelper.areEqual(getMethod().toString(), frame.getMethod().toString())) {
            return false;
        }

        // A null set on this side acts as a wildcard and skips the comparison, whatever the other
        // frame holds.
        if (asserts != null && !asserts.equals(frame.getAsserts())) {
            return false;
        }
        if (denies != null && !denies.equals(frame.getDenies())) {
            return false;
        }
        if (permitOnlys != null && !permitOnlys.equals(frame.getPermitOnlys())) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        msStringBuilder sb = new msStringBuilder();

        // Each line ends with EnvironmentInfo.newLine as the {1} argument, and the permission
        // lines appear only for non-null sets.
        sb.appendFormat("Frame: {0}{1}", new Object[]{method, EnvironmentInfo.newLine});
        sb.appendFormat("\tAppDomain: {0}{1}", new Object[]{getAppDomain(), EnvironmentInfo.newLine});
        sb.appendFormat("\tAssembly: {0}{1}", new Object[]{getAssembly(), EnvironmentInfo.newLine});

        if (asserts != null) {
            sb.appendFormat("\tAssert: {0}{1}", new Object[]{asserts, EnvironmentInfo.newLine});
        }

        if (denies != null) {
            sb.appendFormat("\tDeny: {0}{1}", new Object[]{denies, EnvironmentInfo.newLine});
        }

        if (permitOnlys != null) {
            sb.appendFormat("\tPermitOnly: {0}{1}", new Object[]{permitOnlys, EnvironmentInfo.newLine});
        }

        return sb.toString();
    }

    /**
     * Builds one frame per element of the current thread's stack trace, starting after the first
     * skipFrames elements, counted from the most recent call. It stops at the first null element.
     */
    public static PageLayoutList captureStack(int skipFrames) {
        PageLayoutList frames;

        // Index 0 is the most recent call, so any entries for getStackTrace and captureStack
        // themselves count toward skipFrames.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        frames = new PageLayoutList();

        // A negative skipFrames is clamped to 0; for example, with 5 elements and skipFrames 2 the
        // loop takes indices 2, 3 and 4 and returns three frames, while skipFrames of 5 or more
        // returns an empty list.
        for (int i = Math.max(0, skipFrames); i < stack.length; i++) {
            StackTraceElement frame = stack[i];

            if (frame == null) {
                break;
            }

            frames.add(new SecurityFrame(frame));
        }

        return frames;
    }

    public void copyTo(final SecurityFrame frame) {
        // These are reference assignments, so afterwards both frames share the same PermissionSet
        // objects, and a change to one frame's sets shows in the other.
        frame.appDomain = appDomain;
        frame.method = method;
        frame.asserts = asserts;
        frame.denies = denies;
        frame.permitOnlys = permitOnlys;
    }

    public SecurityFrame copy() {
        // The constructor's fresh sets and domain are immediately replaced by copyTo, so the
        // result mirrors this frame exactly.
        SecurityFrame frame = new SecurityFrame();
        copyTo(frame);
        return frame;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean fieldsMatch(final SecurityFrame frame) {
        // Unlike matches, this compares the method objects themselves, not their text, and treats
        // all five fields symmetrically.
        return ObjectHelper.areEqual(frame.appDomain, this.appDomain) && ObjectHelper.areEqual(frame.method, this.method) &&
                ObjectHelper.areEqual(frame.asserts, this.asserts) &&
                ObjectHelper.areEqual(frame.denies, this.denies) &&
                ObjectHelper.areEqual(frame.permitOnlys, this.permitOnlys);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument raises AssertionError here; without them the
        // next check returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof SecurityFrame))
            return false;
        return this.fieldsMatch((SecurityFrame) obj);
    }

    public static boolean matchesFrames(SecurityFrame lhs, SecurityFrame rhs) {
        return lhs.matches(rhs);
    }

    @Override
    public int hashCode() {
        // This hashes the same five fields that equals compares, combined with the usual 31
        // multiplier, and a null field contributes 0.
        int result = appDomain != null ? appDomain.hashCode() : 0;
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (asserts != null ? asserts.hashCode() : 0);
        result = 31 * result + (denies != null ? denies.hashCode() : 0);
        result = 31 * result + (permitOnlys != null ? permitOnlys.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // The cast throws ClassCastException if the target is not a SecurityFrame.
        copyTo((SecurityFrame) o);
    }
}

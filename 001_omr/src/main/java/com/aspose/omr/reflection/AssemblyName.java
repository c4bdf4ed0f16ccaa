/*
 * Holds an assembly's identity as mutable properties (name, public key token, a public key value
 * and a version) and renders them as a display name. Instances are made with the no-argument
 * constructor and filled in through the setters, because the string constructor throws.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Version;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.calendar.CallingConventionFlags;

public class AssemblyName {

	private String name;
	private String publicKeyToken;
	/**
	 * Starts from CallingConventionFlags.getDefault() rather than null, unlike the other three
	 * fields.
	 */
	private CallingConventionFlags publicKey = CallingConventionFlags.getDefault();
	private Version version;

	public AssemblyName() {
	}

	public AssemblyName(String assemblyName) {
		// Parsing an assembly name from a string is not supported, so this constructor always
		// throws NotSupportedException.
		throw new NotSupportedException();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPublicKeyToken() {
		return publicKeyToken;
	}

	public void setPublicKeyToken(String publicKeyToken) {
		this.publicKeyToken = publicKeyToken;
	}

	public CallingConventionFlags getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(CallingConventionFlags publicKey) {
		this.publicKey = publicKey;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	/// <summary>
	/// Returns the full name of the assembly, also known as the display
	/// name.
	/// </summary>
	@Override
	public String toString() {
		// Culture is always written as neutral. The other slots take the fields as they are, so an
		// unset name, version or token is passed to StringHelper.format as null.
		return StringHelper.format("{0}, Version={1}, Culture={2}, PublicKeyToken={3}", new Object[] { name, version, "neutral", publicKeyToken });
	}
}

/*
 * Runs the abstract authenticate method on the task scheduler and returns its outcome through a
 * begin and end pair. beginAuthenticate wraps the call in a ScheduledAction that boxes the boolean
 * into this object's result, and endAuthenticate calls TaskScheduler.end and then unboxes that
 * result.
 */
package com.aspose.omr.security2;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.x509.X509Certificate2;
import java.security.cert.CertPath;
import com.aspose.omr.flags.TypeUtil;

public abstract class AsyncAuthenticator extends ObservableBase {
	public abstract boolean authenticate(Object client,
			X509Certificate2 target, CertPath service, int leaseDuration);

	public final Job beginAuthenticate(
			final Object client, final X509Certificate2 target, final CertPath service,
			final int leaseDuration, DeferredAction callback,
			Object extraData) {
		return TaskScheduler.begin(new ScheduledAction(this, callback, extraData) {
			@Override
			public void invoke() {
				// The result is stored on the authenticator itself, not on the returned Job.
				AsyncAuthenticator.this.setResult(Boolean.valueOf(AsyncAuthenticator.this.authenticate(client, target, service,
						leaseDuration)));
			}
		});

	}
	public final boolean endAuthenticate(Job job) {
		TaskScheduler.end(this, job);
		return TypeUtil.unbox(getResult(), boolean.class).booleanValue();
	}
}

/*
 * Applies the same begin and end pattern to certificate selection: beginQuery schedules the
 * abstract query method, whose certificate is stored in this object's result, and endQuery calls
 * TaskScheduler.end and then casts that result back.
 */
package com.aspose.omr.security2;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.x509.X509Certificate2;
import com.aspose.omr.x509.CertificateCollection;

public abstract class AsyncQuery extends ObservableBase {
	public abstract X509Certificate2 query(Object client,
			String target, CertificateCollection service, X509Certificate2 requested,
			String[] supported);

	public final Job beginQuery(
			final Object client, final String target,
			final CertificateCollection service, final X509Certificate2 requested, final String[] supported,
			DeferredAction callback, Object extraData) {
		return TaskScheduler.begin(new ScheduledAction(this, callback, extraData) {
			@Override
			public void invoke() {
				AsyncQuery.this.setResult(AsyncQuery.this.query(client, target, service, requested,
						supported));
			}
		});

	}
	public final X509Certificate2 endQuery(Job job) {
		TaskScheduler.end(this, job);
		// A null certificate returned by query comes back here as null.
		return (X509Certificate2)getResult();
	}
}

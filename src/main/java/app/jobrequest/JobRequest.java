package app.jobrequest;

import android.os.Build;

import androidx.work.b_2;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import model.JobSpec;

/**
 * A request with a UUID, the JobSpec it was built from, and its set of tags.
 */
public abstract class JobRequest {
	private UUID requestId;
	private JobSpec workSpec;
	private Set tags;

	protected JobRequest(final UUID id, final JobSpec jobSpec, final Set tag) {
		this.requestId = id;
		this.workSpec = jobSpec;
		this.tags = tag;
	}

	public String getRequestId() {
		return requestId.toString();
	}

	/**
	 * Gets the set of tags that this {@link JobRequest} is associated with.
	 *
	 * @return The set of tags.
	 */
	public Set getTags() {
		return tags;
	}

	/**
	 * Gets the {@link JobSpec}.
	 *
	 * @return The {@link JobSpec}.
	 */
	public JobSpec getWorkSpec() {
		return workSpec;
	}

	public abstract static class Builder {

		boolean expedited = false;
		/**
		 * It contains a unique request identifier({@link UUID}).
		 */
		UUID requestId;
		/**
		 * Job details({@link JobSpec}).
		 */
		JobSpec workSpec;
		/**
		 * {@link Set} of {@code tags} for the request being built.
		 */
		Set tags;
		Class workerClass;

		/**
		 * Each builder starts with a random id, a JobSpec keyed by that id and the worker class
		 * name, and the worker class name as a tag.
		 */
		Builder(final Class workerClass) {
			tags = new HashSet<>();
			requestId = UUID.randomUUID();
			this.workerClass = workerClass;
			workSpec = new JobSpec(requestId.toString(), workerClass.getName());
			addTag(workerClass.getName());
		}

		abstract JobRequest buildInternal();

		abstract Builder self();

		/**
		 * Adds a tag for this {@link JobRequest}.
		 *
		 * @param tag A tag for this {@link JobRequest}
		 * @return The current {@link Builder}
		 */
		public final Builder addTag(String tag) {
			tags.add(tag);
			return self();
		}

		/**
		 * @return A {@link JobRequest} based on this {@link Builder}
		 */
		public final JobRequest build() {
			// buildInternal runs before the checks below, so an invalid combination throws only
			// after the subclass has built its request.
			final JobRequest request = buildInternal();

			JobConstraints constraints = workSpec.constraints;

			// Content URI triggers count only on API 24 and above. A null constraints object makes
			// this line throw NullPointerException.
			boolean hasConstraints =
					(Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers())
							|| constraints.requiresBatteryNotLow()
							|| constraints.requiresCharging()
							|| constraints.requiresDeviceIdle();
			// An expedited job with any of these constraints is rejected. Other constraints are
			// not checked here.
			if (workSpec.expedited && hasConstraints) {
				throw new IllegalArgumentException(
						"Expedited jobs only support network and storage constraints");
			}

			// Fresh id and copied JobSpec for the next build of this builder.
			requestId = UUID.randomUUID();
			// Later setter calls on this builder write to the replacement, not to the JobSpec in
			// place when buildInternal ran.
			workSpec = new JobSpec(workSpec);
			// Each build gets its own id. Tags are not reset, so they carry over to the next
			// build.
			workSpec.id = requestId.toString();
			return request;
		}

		/**
		 * Stores the given value in the {@link JobSpec} of this {@link JobRequest}.
		 *
		 * @param backoffPolicy The value to store
		 * @return The current {@link Builder}
		 */
		public final Builder setBackoffPolicy(final b_2 backoffPolicy) {
			workSpec.backoffPolicy = backoffPolicy;
			return self();
		}

		/**
		 * Sets {@link JobConstraints} for this {@link JobRequest}.
		 *
		 * @param constraints {@link JobConstraints} for this {@link JobRequest}.
		 * @return The current {@link Builder}
		 */
		public final Builder setConstraints(final JobConstraints constraints) {
			workSpec.constraints = constraints;
			return self();
		}
	}
}

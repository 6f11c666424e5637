/*
 * Holds an id, a TileState spec and tags for a work request. A builder creates the fields: a
 * random UUID, a spec naming the worker class, and a tag with the worker class name. build creates
 * a DefaultTaskRequest from the builder. It rejects expedited specs that carry charging, battery,
 * device-idle or content URI constraints. It then gives the builder a fresh id and a new TileState
 * so the next build gets a distinct id.
 */
package task;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import model.TileState;

public abstract class TaskRequest {

    // worker 처리 번호
    public final UUID id;

    public final TileState workSpec;

    public final Set<String> tags;

    public TaskRequest(UUID id, TileState workSpec, HashSet tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public static abstract class Builder<B extends Builder<?, ?>, W extends TaskRequest> {

        public UUID id;

        public TileState workSpec;

        public final HashSet tags = new HashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.id = UUID.randomUUID();
            this.workSpec = new TileState(this.id.toString(), workerClass.getName());
            // The worker's class name is always present as the first tag.
            this.tags.add(workerClass.getName());
        }

        public final DefaultTaskRequest build() {
            // The cast throws ClassCastException for a builder that is not a
            // DefaultTaskRequest.Builder.
            DefaultTaskRequest workRequest = new DefaultTaskRequest((DefaultTaskRequest.Builder) this);
            TaskConstraints constraints = this.workSpec.constraints;

            // expedited 작업에 허용되지 않는 제약조건이 있는지 확인
            boolean hasUnsupportedConstraint = true;
            // Content URI triggers count only on API 24+, and device-idle only on API 23+.
            // Charging and battery-not-low count on every version.
            if ((Build.VERSION.SDK_INT >= 24 && constraints.contentUriTriggers.triggers.size() > 0)
                    || constraints.requiresCharging
                    || constraints.requiresBatteryNotLow
                    || (Build.VERSION.SDK_INT >= 23
                            && constraints.requiresDeviceIdle)) {

            } else {
                // Reached only when none of the checked constraints apply; for example, a
                // device-idle requirement on API 22, or an empty trigger list with no other flags.
                hasUnsupportedConstraint = false;
            }
            // Non-expedited requests pass with any constraints.
            if (this.workSpec.expedited && hasUnsupportedConstraint) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            } else {
                // 다음 요청을 위해 새 id와 workSpec 복사본을 준비한다
                this.id = UUID.randomUUID();
                // The id is replaced first so that the new TileState receives the new id's string
                // form.
                this.workSpec = new TileState(this.workSpec);
                this.workSpec.id = this.id.toString();
                return workRequest;
            }
        }
    }
}

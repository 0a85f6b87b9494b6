package flow;

import app.serialization.PublishableFlow;

import flows.Flow;

import intrinsics.Checks;

public abstract class FlowUtils {

    /**
     * @return {@code flow} if flow is publishable; otherwise create a new
     * publishable flow
     */
    public static final Flow asPublishable(
            Flow flow
    ) {
        // The receiver must not be null.
        Checks.checkParameter(flow, "<this>");
        // A flow that is already publishable is returned as it is, so it is never wrapped twice.
        if(flow.getDescriptor().isPublishable()) {
            return flow;
        }
        return new PublishableFlow(flow);
    }

}

/* Stand-in for the Mtop gateway SDK: listener types of an asynchronous gateway call. */
package mtopsdk.mtop.common;

public interface MtopCallback {

    /** Called once on the gateway's worker thread when the call is finished. */
    interface MtopFinishListener extends MtopCallback {
        void onFinished(MtopFinishEvent event, Object context);
    }
}

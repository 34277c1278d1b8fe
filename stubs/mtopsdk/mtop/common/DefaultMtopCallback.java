/* Stand-in for the Mtop gateway SDK: finish listener with an empty default. */
package mtopsdk.mtop.common;

public class DefaultMtopCallback implements MtopCallback.MtopFinishListener {

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }
}

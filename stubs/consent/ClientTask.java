// Stand-in for the consent SDK: hands one action to the form page client.
package consent;

public final class ClientTask implements Runnable {
    public final FormClient client;
    public final int action;

    public ClientTask(FormClient client, int action) {
        this.client = client;
        this.action = action;
    }

    @Override
    public void run() {
        client.handle(action);
    }
}

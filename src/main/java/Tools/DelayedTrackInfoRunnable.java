/*
 * Refreshes track info for the current TV channel through PlayerHelper. When sleep is true it
 * first blocks the running thread for one second.
 */
package Tools;

public final class DelayedTrackInfoRunnable implements Runnable {

    @Override
    public final void run() {
        if(sleep){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; the refresh still runs.
                e.printStackTrace();
            }
        }
        PlayerHelper.setTrackInfo(PlayerControl.getTvChannel());
    }

    public final boolean sleep;

    public DelayedTrackInfoRunnable(boolean sleep) {
        this.sleep = sleep;
    }
}

/*
 * Lazily creates one shared AudioManagerHelper with double-checked locking; the volatile field
 * keeps other threads from seeing a half-built instance.
 */
package Tools;

public class AudioManagerHelper {
    public static volatile AudioManagerHelper instance;

    public static AudioManagerHelper getInstance() {
        if ( instance == null ){
            synchronized(AudioManagerHelper.class){
                if ( instance == null){
                    instance = new AudioManagerHelper();
                }
            }
        }
        return instance;
    }




}

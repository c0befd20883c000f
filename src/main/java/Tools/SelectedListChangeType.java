package Tools;

/**
 * Kind of edit made to the selected (queued) song list.
 */
public enum SelectedListChangeType {
    /**
     * 已点列表增加
     */
    ADD,
    /**
     * 已点列表更新
     */
    CHANGE,
    /**
     * 已点列表删除
     */
    DELETE,
    /**
     * 已点列表清空
     */
    CLEAR,

    /**
     * someone add a song to the start of the playlist
     */
    INSERT,
}

package Tools;

/**
 * Write kinds applied by DbWriteThread for kind 1. CLEAR drops the table rather than deleting
 * rows.
 */
public enum CollectionSongAction {
    ADD,        //插入
    DELETE,     //删除
    CLEAR;      //清空
    CollectionSongAction() {}
}

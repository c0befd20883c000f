package Tools;

/**
 * ordinal() follows declaration order, so reordering the constants changes their ordinal values.
 */
public enum DbOperation
{
    /**
     * 添加
     */
    ADD,
    /**
     * 修改
     */
    CHANGE,
    /**
     * 删除
     */
    DELETE,
    /**
     * 清空
     */
    CLEAR,
    /**
     * 插入
     */
    INSERT
}

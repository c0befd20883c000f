/*
 * Names three list changes: add, delete and clear.
 */
package Tools;

public enum ListOperation{
    ADD, DELETE, CLEAR,
}

/*
 * Declares an empty class with no fields, constructors or methods.
 */
package Fragments;

public class SelectedSongBoxFragment {
}

/*
 * Declares a popup fragment that adds nothing to its base class.
 */
package Fragments;

public class QRCodeFragment extends BasePopupFragment {}

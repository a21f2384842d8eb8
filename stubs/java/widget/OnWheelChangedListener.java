package widget;

/**
 * Stand-in for android-wheel's OnWheelChangedListener (served by no registry here), written from
 * its implementers (dlg/DlgRegion, dlg/DlgBankList): told a wheel's old and new current item.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

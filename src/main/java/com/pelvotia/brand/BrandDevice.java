/*
 * Caches whether the screen has a notch and how big it is. Subclasses override the two protected
 * probes, and Init must run before the getters, which otherwise return false and zero.
 */
package com.pelvotia.brand;

public class BrandDevice {
    private boolean _hasNotchInScreen = false;
    private int _notchWidth = 0;
    private int _notchHeight = 0;

    public boolean GetHasNotch() {return _hasNotchInScreen;}
    public int GetNotchHeight() {return _notchHeight;}
    protected int[] GetNotchSize() {
        return new int[]{0, 0};
    }
    public int GetNotchWidth() {
        return _notchWidth;
    }
    protected boolean HasNotchInScreen() { return _hasNotchInScreen;}
    public void Init()
    {
        _hasNotchInScreen = HasNotchInScreen();
        if(_hasNotchInScreen)
        {
            // size[0] is the notch width, size[1] the notch height
            int[] size = GetNotchSize();
            // Any array that does not hold exactly two entries leaves the width and height at
            // zero.
            if(2 == size.length)
            {
                _notchWidth = size[0];
                _notchHeight = size[1];
            }
        }
    }

}

/*
 * Gives a card count and the view held for each card position.
 */
package com.renvivo.parents.view.faceBrowser;

import android.view.View;

public interface CardAdapter {

    int getCount();

    View getCardViewAt(int position);

}

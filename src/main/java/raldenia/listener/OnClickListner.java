/*
 * Callback that receives the tapped View and its adapter row position.
 */
package raldenia.listener;

import android.view.View;

public interface OnClickListner {
    void onClick(View v, int position);
}

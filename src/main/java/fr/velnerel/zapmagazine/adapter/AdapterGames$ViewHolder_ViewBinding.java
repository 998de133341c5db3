/*
 * Wires the date, percent, name, image and progress fields of AdapterGames.ViewHolder to the
 * children of a game row, and releases them on unbind. Each lookup fails with an exception if its
 * id is missing from the row or names another widget type. unbind may run only once: it drops the
 * holder reference before nulling the fields, so a repeated call throws IllegalStateException.
 */
package fr.velnerel.zapmagazine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.velnerel.zapmagazine.R;

public class AdapterGames$ViewHolder_ViewBinding implements Unbinder {
  private AdapterGames.ViewHolder target;

  public AdapterGames$ViewHolder_ViewBinding(AdapterGames.ViewHolder target, View source) {
    this.target = target;

    target.mTextviewDate = Utils.findRequiredViewAsType(source, R.id.item_listview_game_textview_date, "field 'mTextviewDate'", TextView.class);
    target.mTextviewPourcent = Utils.findRequiredViewAsType(source, R.id.item_listview_game_textview_pourcent, "field 'mTextviewPourcent'", TextView.class);
    target.mTextviewName = Utils.findRequiredViewAsType(source, R.id.item_listview_game_textview_name, "field 'mTextviewName'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_listview_game_imageview, "field 'mImageView'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.item_listview_game_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AdapterGames.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextviewDate = null;
    target.mTextviewPourcent = null;
    target.mTextviewName = null;
    target.mImageView = null;
    target.mProgress = null;
  }
}

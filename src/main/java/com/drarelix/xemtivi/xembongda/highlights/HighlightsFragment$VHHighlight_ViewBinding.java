/*
 * Fills VHHighlight's view fields by id from the row view and clears them again on unbind.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarelix.xemtivi.xembongda.R;

public class HighlightsFragment$VHHighlight_ViewBinding implements Unbinder {
  private HighlightsFragment.VHHighlight target;

  public HighlightsFragment$VHHighlight_ViewBinding(HighlightsFragment.VHHighlight target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null when the inflated row layout has no view with that id,
    // which is why onBindViewHolder null-checks imgThumbnail before loading into it.
    target.homeTeamName = Utils.findOptionalViewAsType(source, R.id.homeTeamName, "field 'homeTeamName'", TextView.class);
    target.homeTeamLogo = Utils.findOptionalViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.awayTeamName = Utils.findOptionalViewAsType(source, R.id.awayTeamName, "field 'awayTeamName'", TextView.class);
    target.awayTeamLogo = Utils.findOptionalViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.imgThumbnail = Utils.findOptionalViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvScores = Utils.findOptionalViewAsType(source, R.id.tvScores, "field 'tvScores'", TextView.class);
    target.tvLeagueName = Utils.findOptionalViewAsType(source, R.id.leagueName, "field 'tvLeagueName'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightsFragment.VHHighlight target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.homeTeamName = null;
    target.homeTeamLogo = null;
    target.awayTeamName = null;
    target.awayTeamLogo = null;
    target.imgThumbnail = null;
    target.tvScores = null;
    target.tvLeagueName = null;
    target.tvTitle = null;
  }
}

/*
 * Shows Game entries as list rows with a date, a matchup name, a status or winning percentage, and
 * a picture loaded through Picasso. getView reuses the tagged holder of a recycled row and
 * compares the game's ending date with the current time to decide whether the game is over. It
 * then scans the game's questions for ones with exactly two answers. These build the "A VS B"
 * label and, for finished games, the winner's percentage. Row ids are the positions themselves.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Answer;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Question;
import fr.velnerel.zapmagazine.utils.DateUtils;

import java.util.GregorianCalendar;
import java.util.List;

public class AdapterGames extends ArrayAdapter<Game> {

    //variables
    private final LayoutInflater mInflater;

    public AdapterGames(Context context, List<Game> datas) {
        super(context, R.layout.item_listview_game, datas);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final Game game = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_game, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {

            boolean isOver;
            long date;
            // endingDate is in seconds, so the clock in milliseconds is divided by 1000. For
            // example, an ending date of 1500 against a clock of 1,600,000 ms (1600 s) marks the
            // game over.
            if (game.endingDate < (GregorianCalendar.getInstance().getTimeInMillis() / 1000)) {
                isOver = true;
            } else {
                isOver = false;
            }
            if (isOver) {
                // Set below from a two-answer question, if the game has one.
                viewHolder.mTextviewPourcent.setText("");
                // Finished games show their ending date and running games their starting date,
                // followed by a " - " separator.
                date = game.endingDate;
            } else {
                viewHolder.mTextviewPourcent.setText(R.string.generic_in_progress);
                date = game.startingDate;
            }
            viewHolder.mTextviewDate.setText(String.format("%s - ", DateUtils.getDate(date)));

            //**********************************************************************************************************************
            double maxpercent = 0;
            // Cleared first because a recycled row may still hold the previous game's matchup; it
            // stays empty when no question has exactly two answers.
            viewHolder.mTextviewName.setText("");

            if (game.questions != null) {
                // Every two-answer question overwrites the label and the percentage, so the last
                // such question in the list is the one shown.
                for (Question question : game.questions) {

                    if (question.answers != null && question.answers.size() == 2) {

                        Answer answer1 = question.answers.get(0);
                        Answer answer2 = question.answers.get(1);

                        // Null answer names become empty strings, so answers named null and "Lyon"
                        // show as " VS Lyon".
                        String name1 = answer1.name == null ? "" : answer1.name;
                        String name2 = answer2.name == null ? "" : answer2.name;
                        String playername = String.format("%s VS %s", name1, name2);

                        viewHolder.mTextviewName.setText(playername);

                        // the winning percentage is only shown once the game is over
                        if (isOver) {
                            Answer winner;
                            // A tie goes to the second answer, since the test is strictly greater
                            // than.
                            if (answer1.percent > answer2.percent) {
                                winner = answer1;
                            } else {
                                winner = answer2;
                            }
                            maxpercent = winner.percent;

                            // The percent is rounded to the nearest whole number and %% yields a
                            // literal sign, so 62.5 displays as "63 %".
                            viewHolder.mTextviewPourcent.setText(String.format("%s %%", String.valueOf(Math.round(maxpercent))));
                        }
                    }
                }
            }
            //**********************************************************************************************************************

            //image
            if (game.getUrlPicture() != null && !TextUtils.isEmpty(game.getUrlPicture())) {
                Picasso
                        .get()
                        .load(game.getUrlPicture())
                        .fit()
                        .centerInside()
                        .into(viewHolder.mImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                viewHolder.mProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                viewHolder.mProgress.setVisibility(View.GONE);
                                viewHolder.mImageView.setImageResource(R.drawable.placeholder_resgen);
                            }
                        });
            } else {
                // A load still pending for the row's previous game is cancelled.
                Picasso.get().cancelRequest(viewHolder.mImageView);
                viewHolder.mProgress.setVisibility(View.GONE);
                viewHolder.mImageView.setImageResource(R.drawable.placeholder_resgen);
            }

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_listview_game_textview_date) TextView mTextviewDate;
        @BindView(R.id.item_listview_game_textview_pourcent) TextView mTextviewPourcent;
        @BindView(R.id.item_listview_game_textview_name) TextView mTextviewName;
        @BindView(R.id.item_listview_game_imageview) ImageView mImageView;
        @BindView(R.id.item_listview_game_progress) ProgressBar mProgress;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Lists all games from the local database. onViewCreated starts an asynchronous query on the Game
 * table sorted by ending date, and the callback passes the rows to initAdapter. initAdapter
 * creates the AdapterGames on the first result and refills it on later ones, checking isAlive
 * because the callback can arrive after the view has gone. Tapping a row opens ActivityDetailGame
 * with that game's uid.
 */
package fr.velnerel.zapmagazine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailGame;
import fr.velnerel.zapmagazine.adapter.AdapterGames;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Game_Table;

import java.util.ArrayList;
import java.util.List;

public class FragmentListGame extends AbstractFragment {

    @BindView(R.id.fragment_list_game_listview)
    ListView mListview;

    private AdapterGames mAdapterGame;

    /**
     * No arguments are needed, so the factory just returns a new instance.
     */
    public static FragmentListGame newInstance() {
        return new FragmentListGame();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_game;
    }

    @Override
    protected void refreshDatas() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        queryGetGames();
    }

    private void queryGetGames() {
        SQLite.select()
                .from(Game.class)
                .orderBy(Game_Table.endingDate.getNameAlias(), false)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Game>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Game> tResult) {
                        initAdapter(tResult);
                    }
                })
                .execute();
    }

    private void initAdapter(List<Game> gamesResult) {
        if (isAlive()) {
            // Copies the rows into a fresh list, so a null result becomes an empty list instead of
            // reaching the adapter.
            List<Game> games = new ArrayList<>();
            if (gamesResult != null) {
                games.addAll(gamesResult);
            }

            // The adapter is built once per list view; later calls replace its contents in place.
            // The click listener reads through getItem, so it always sees the current rows.
            if (mListview.getAdapter() == null) {
                mAdapterGame = new AdapterGames(mGraphiqueContext, games);
                mListview.setAdapter(mAdapterGame);
                mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        startActivity(ActivityDetailGame.getIntent(mContext, mAdapterGame.getItem(position).uid));
                    }
                });
            } else {
                // Calling clear before addAll replaces every row with the new result; adding
                // without clearing would duplicate rows, and notifyDataSetChanged redraws the
                // list.
                mAdapterGame.clear();
                mAdapterGame.addAll(games);
                mAdapterGame.notifyDataSetChanged();
            }
        }
    }
}

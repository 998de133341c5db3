/*
 * Lists TypePoi entries as checkable rows that work as a single-choice, toggleable filter. Each
 * row's check mark mirrors the item's state flag. A click flips that flag, clears the flag on
 * every other item, redraws the list and posts a FilterEvent on the default EventBus. The event
 * carries the chosen uid, or -1 when the click unchecks the row. The listener is attached again on
 * every getView, so a recycled row always acts on its current item.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.events.FilterEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterEventFilter extends ArrayAdapter<TypePoi> {

    private final LayoutInflater mInflater;
    private int mSelectedIndex;

    public AdapterEventFilter(Context context, int resource, List<TypePoi> datas) {
        super(context, resource, datas);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        final TypePoi data = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_event_filter, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {
            // A tab character follows the name in the label.
            viewHolder.textView.setText(String.format("%s\t", data.name));

            if (data.state) {
                viewHolder.textView.setChecked(true);
            } else {
                viewHolder.textView.setChecked(false);
            }

            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long uidFilter = data.uid;
                    if (data.state) {
                        viewHolder.textView.setChecked(false);
                        ((ListView) parent).setItemChecked(position, false);
                        data.state = false;
                        // -1 means no filter
                        uidFilter = -1L;
                    } else {
                        viewHolder.textView.setChecked(true);
                        ((ListView) parent).setItemChecked(position, true);
                        data.state = true;
                    }
                    // After a click, at most the clicked item stays selected. With three items and
                    // item 1 clicked, items 0 and 2 end false whatever they held before.
                    for (int i = 0; i < getCount(); i++) {
                        if (i != position) {
                            getItem(i).state = false;
                        }
                    }
                    // The redraw makes the other rows' check marks follow their cleared flags.
                    notifyDataSetChanged();

                    EventBus.getDefault().post(new FilterEvent(uidFilter));
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_listview_event_filter_textview) CheckedTextView textView;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Change l'index sélectionné
     *
     * @param index
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }
}

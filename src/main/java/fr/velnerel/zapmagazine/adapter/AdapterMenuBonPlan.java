/*
 * Shows TypePoi entries in a RecyclerView, one title per row, and reports a tapped entry to the
 * OnClickItemType listener given at construction. The entries are copied into the adapter's own
 * list, so later changes to the caller's list do not reach it. getItemCount and onBindViewHolder
 * both read that copy.
 */
package fr.velnerel.zapmagazine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.fragment.OnClickItemType;
import fr.velnerel.zapmagazine.model.TypePoi;

import java.util.ArrayList;
import java.util.List;

public class AdapterMenuBonPlan extends RecyclerView.Adapter<AdapterMenuBonPlan.ViewHolderMenuBonPlan> {

    private List<TypePoi> typePois = new ArrayList<>();
    private Context context;
    private OnClickItemType listener;

    public AdapterMenuBonPlan(Context context, List<TypePoi> typePois, OnClickItemType listener) {
        this.context = context;
        this.typePois.addAll(typePois);
        this.listener = listener;
    }

    @Override
    public ViewHolderMenuBonPlan onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_bon_plan, parent, false);
        return new ViewHolderMenuBonPlan(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderMenuBonPlan holder, int position) {
        final TypePoi typePoi = typePois.get(position);
        holder.textViewTitle.setText(typePoi.getNameType());
        // A new listener is attached on each bind, so a recycled row reports the entry now at its
        // position; a null listener throws NullPointerException on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickType(typePoi);
            }
        });

    }

    class ViewHolderMenuBonPlan extends RecyclerView.ViewHolder {

        private TextView textViewTitle;

        ViewHolderMenuBonPlan(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on each bind.
            textViewTitle = itemView.findViewById(R.id.textViewBonPlanMenu);
        }
    }

    @Override
    public int getItemCount() {
        return typePois.size();
    }
}

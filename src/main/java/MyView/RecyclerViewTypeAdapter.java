/*
 * RecyclerView adapter for ranking types, where each holder shows the type's name in the current
 * language on one of seven repeating backgrounds. The mode fixed at construction decides which
 * global id marks a row selected: mode 1 uses the recommend id and mode 2 uses the ranking id.
 * Each bind also attaches a click listener built from this adapter and the bound position, plus a
 * touch listener on the name text.
 */
package MyView;

import Fragments.BaseFragment;

import Model.GlobalData;
import Model.RankingType;

import Tools.LanguageUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.karaokeonline.R;

import java.util.ArrayList;

public class RecyclerViewTypeAdapter extends RecyclerView.Adapter<RankingTypeViewHolder> {




    protected static final String TAG = "RecyclerViewTypeAdapter";
    public final Context context;
    public final int mode;

    public final LayoutInflater inflater;
    public final ArrayList types;
    /**
     * Set through setItemListener, and null until then.
     */
    public onRecyclerItemClickerListener itemClickListener;


    public interface onRecyclerItemClickerListener {
        void onRecyclerItemClick(View view, Object person, int position);
    }

    public RecyclerViewTypeAdapter(Context context, ArrayList<RankingType> Types,int Mode) {
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.types=Types;
        this.mode=Mode;

    }

    @NonNull
    @Override
    public RankingTypeViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        RankingTypeViewHolder viewHolder = new RankingTypeViewHolder(inflater.inflate(R.layout.gridview_rankingtypelist_item, parent, false));
        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final RankingTypeViewHolder holder, final int position) {
        // An empty list leaves the holder untouched; getItemCount already reports zero in that
        // case.
        if (types.size()==0) return;

        String Title;
        // Seven backgrounds cycle by position, so position 9 gives 9 % 7 = 2 and the third
        // drawable.
        switch (position %7) {
            case 0:
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rankinglist_type1_item_selector));
                break;

            case 1:
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rankinglist_type2_item_selector));
                break;
            case 2:
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rankinglist_type3_item_selector));
                break;
            case 3:
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rankinglist_type4_item_selector));
                break;
            case 4:
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rankinglist_type5_item_selector));
                break;
            case 5:
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rankinglist_type6_item_selector));
                break;
            case 6:
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rankinglist_type7_item_selector));
                break;
        }


        RankingType item=((RankingType) types.get(position));
        Title="";
        // The current short name is used as the map key only if it appears in languageList;
        // otherwise the title stays empty.
        for(int i=0; i< LanguageUtils.languageList.size();i++)
        {
            String curShortName=LanguageUtils.languageList.get(i).getName();
            if (LanguageUtils.getCurLanguageSname().equals(curShortName)) {
                Title =(String) item.getName().get(curShortName);
                break;
            }
        }
        holder.typeText.setText(Title);


        // Modes other than 1 and 2 do not touch the row's selected state.
        if (mode==1)
        {
            if (item.getId() == GlobalData.curRecommendId)
                holder.itemView.setSelected(true);
            else
                holder.itemView.setSelected(false);
        }
        else if (mode==2)
        {
            if (item.getId()==GlobalData.curRankingId)
                holder.itemView.setSelected(true);
            else
                holder.itemView.setSelected(false);
        }


        // A new listener is made on each bind so the position it holds matches the row now shown.
        holder.itemView.setOnClickListener(new RecyclerItemClickListener(this,position));

        BaseFragment fp = new BaseFragment();
        holder.typeText.setOnTouchListener(fp);
    }


    @Override
    public int getItemCount() {
        // Returns zero for a null list as well as for an empty one.
        return types==null? 0:types.size();
    }


    public void setItemListener(onRecyclerItemClickerListener listener){
        this.itemClickListener = listener;
    }
}

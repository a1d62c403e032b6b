/*
 * Builds the navigation drawer rows from NavModel entries. Each row shows a name, an icon and
 * optional custom colours. The icon is loaded with Glide from the "host2" preference prefix joined
 * to the model's trimmed icon path. The "Add Result" link instead shows a bundled drawable.
 * Clicking a row passes the model and its current position to MainActivity.Navigation_Click, so
 * the context must be a MainActivity.
 */
package com.privaza.teer_app.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privaza.teer_app.MainActivity;
import com.privaza.teer_app.Model.NavModel;
import com.privaza.teer_app.R;

import java.util.ArrayList;

public class NavigationItemAdapter extends RecyclerView.Adapter<NavigationItemAdapter.StudentsViewHolder> {

    ArrayList<NavModel> list=new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    String type="";



    public NavigationItemAdapter(Context context, ArrayList<NavModel> list) {
        // The inflater comes from the constructor's context and is reused for every row.
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_nav_drawer, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(StudentsViewHolder holder, final int position) {

        if(list.size()>0) {



            final NavModel model = list.get(position);

            holder.tv_item_name.setText(model.getName());

            SharedPreferences pref = context.getSharedPreferences("label", Context.MODE_PRIVATE);

            String ht = pref.getString("host", "");

            String uri = "";

            // The icon path is trimmed of surrounding whitespace before being appended to the
            // prefix. If no prefix is stored, the path alone is loaded.
            uri=pref.getString("host2", "") + model.getIcon().trim();

            // DiskCacheStrategy.ALL caches both the original and the transformed image on disk, so
            // icons reload without a network trip.
            Glide.with(context)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.icon);


           // The Glide request is cleared first so the remote load cannot later overwrite the
           // bundled result drawable set next.
           if (model.getLink().equals("Add Result")){
                Glide.with(context).clear(holder.icon);
                holder.icon.setImageResource(R.drawable.result);

            }


            // getAdapterPosition is read at click time, so the position reported reflects any
            // moves since binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MainActivity)context).Navigation_Click(model,holder.getAdapterPosition());

                }
            });




            // Colours apply only when both are non-empty, else the layout's black text on no
            // background; an unparseable colour string is caught, leaving the row's current colours.
            if(!model.getBgcolor().equals("") && !model.getFgcolor().equals("")){
                    try {
                        holder.tv_item_name.setTextColor(Color.parseColor(model.getFgcolor()));
                        holder.container.setBackgroundColor(Color.parseColor(model.getBgcolor()));

                    }catch (Exception e){

                    }


            } else {
                // The reset is needed because holders are recycled across positions here, and a
                // reused row could otherwise keep another item's colours.
                holder.tv_item_name.setTextColor(Color.BLACK);
                holder.container.setBackgroundColor(Color.TRANSPARENT);
            }








        }
    }





    @Override
    public int getItemCount() {
        return list.size();
    }


    class StudentsViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_name;

        LinearLayout container;
        LinearLayout container1;
        ImageView icon;


        /**
         * Looks up the title, icon and the two container layouts once, when the holder is created.
         */
        public StudentsViewHolder(View itemView) {
            super(itemView);

            tv_item_name=itemView.findViewById(R.id.navigation_title);
            icon=itemView.findViewById(R.id.navigation_icon);

            container=itemView.findViewById(R.id.container);

            container1=itemView.findViewById(R.id.container1);


        }
    }

}

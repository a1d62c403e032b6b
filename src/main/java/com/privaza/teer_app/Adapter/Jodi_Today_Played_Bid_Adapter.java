/*
 * Lists today's played bids, one row each, showing a 1-based serial, the bid number and the
 * amount, with a delete icon and a checkbox. The host decides how the number is shown: under
 * Jodi_Play_Activity it appears as stored. Under any other host, numbers below 10 get "( H )", and
 * other numbers lose their first character and get "( E )". Delete clicks go to Delete_Bid on
 * whichever of Jodi_Play_Activity or PlaHarup hosts the list. check_list runs parallel to the bid
 * list and records which rows are checked.
 */
package com.privaza.teer_app.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.Jodi_Play_Activity;
import com.privaza.teer_app.Model.TodayPlayedClassModel;
import com.privaza.teer_app.PlaHarup;
import com.privaza.teer_app.R;

import java.util.ArrayList;

public class Jodi_Today_Played_Bid_Adapter extends RecyclerView.Adapter<Jodi_Today_Played_Bid_Adapter.MyViewHolder> {

    ArrayList<TodayPlayedClassModel> list=new ArrayList<>();
    Context context;

    /**
     * One slot per bid: "0" when unchecked, otherwise the checked bid's id. It is sized to the bid
     * list in the constructor, and nothing here adds to it afterwards.
     */
    ArrayList<String> check_list=new ArrayList<>();


    public Jodi_Today_Played_Bid_Adapter(ArrayList<TodayPlayedClassModel> list, Context context) {
        this.context = context;
        this.list = list;


        for (int h=0;h<list.size();h++){
            check_list.add("0");
        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.today_play_item_jodi, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void   onBindViewHolder(final MyViewHolder holder, final int position) {

        if(list.size()>0)
        {

            // The serial is position plus one, so the first row shows 1.
            holder.tv_id.setText(Html.fromHtml(""+(position+1)));

            if(context instanceof Jodi_Play_Activity)
            {
                holder.tv_number.setText(Html.fromHtml(list.get(position).getNumber()));
            }
            else
            {
                // For example, "7" becomes "7( H )", while "15" becomes "5( E )" because
                // substring(1) drops the leading character. The number must parse as an int.
                if(Integer.parseInt(list.get(position).getNumber()) < 10 ){
                    holder.tv_number.setText(Html.fromHtml(list.get(position).getNumber()+"( H )"));
                }else{

                    holder.tv_number.setText(Html.fromHtml(list.get(position).getNumber().substring(1,list.get(position).getNumber().length())+"( E )"));
                }

            }

            holder.tv_coin.setText(Html.fromHtml(list.get(position).getAmount()));

            // The delete call passes the position captured at bind time together with that bid.
            // Any other host gets no action.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(context instanceof Jodi_Play_Activity)
                    {
                        ((Jodi_Play_Activity)context).Delete_Bid(position,list.get(position));
                    }
                    else if(context instanceof PlaHarup)
                    {
                        ((PlaHarup)context).Delete_Bid(position,list.get(position));
                    }
                }
            });



            // The checkbox is restored from check_list on each bind, so a recycled row shows this
            // bid's own checked state.
            if(check_list.get(position).equals("0"))
            {
                holder.check.setChecked(false);
            }
            else if(!check_list.get(position).equals("0"))
            {
                holder.check.setChecked(true);
            }

            // Checking a row stores the bid's id in its slot, and unchecking puts back "0". The
            // slot is the bind-time position.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b)
                    {
                        check_list.set(position,list.get(position).getId());
                    }
                    else
                    {
                        check_list.set(position,"0");
                    }
                }
            });


        }

    }




    /**
     * Each position gets its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_id,tv_number,tv_coin;
        ImageView tv_delete;
        CheckBox check;

        public MyViewHolder(View view) {
            super(view);

            tv_id=view.findViewById(R.id.tv_id);
            tv_number =  view.findViewById(R.id.tv_number);
            tv_coin=view.findViewById(R.id.tv_coin);
            tv_delete=view.findViewById(R.id.tv_delete);
            check=view.findViewById(R.id.check);
        }



    }


}

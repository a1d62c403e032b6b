/*
 * Shows one row per BidModel across four text columns: number, played, remaining and max. When
 * type is "Max", the played column is hidden and the remaining column becomes an HTML sentence. In
 * that sentence the remaining value is bold and coloured.
 */
package com.privaza.teer_app.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.Model.BidModel;
import com.privaza.teer_app.R;

import java.util.ArrayList;

public class Place_Bid_Adapter extends RecyclerView.Adapter<Place_Bid_Adapter.MyViewHolder> {

    ArrayList<BidModel> list=new ArrayList<>();
    Context context;
    String type;

    ArrayList<String> check_list=new ArrayList<>();


    /**
     * The check list gets one "0" per bid at construction.
     */
    public Place_Bid_Adapter(ArrayList<BidModel> list, Context context,String type) {
        this.context = context;
        this.list = list;
        this.type=type;


        for (int h=0;h<list.size();h++){
            check_list.add("0");
        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bid_place, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }


    @Override
    public void   onBindViewHolder(final MyViewHolder holder, final int position) {

        if(list.size()>0) {

           final BidModel model=list.get(position);

           holder.cnt1.setText(model.getBno());
           holder.cnt2.setText(model.getPlayed());
           // Only the remaining value goes through Html.fromHtml, so markup in it renders, while
           // the other three columns show raw text.
           holder.cnt3.setText(Html.fromHtml(model.getRemaining()));
           holder.cnt4.setText(model.getMax());


           // The match is exact and case-sensitive. Any other type keeps all four columns as bound
           // above.
           if(type.equals("Max"))
           {
               holder.cnt2.setVisibility(View.GONE);
               // The bold and colour tags open before the remaining value, so the styling applies
               // to the value appended after them.
               holder.cnt3.setText(Html.fromHtml("You can play more today only <b><font color=#FA0737> "+model.getRemaining()));

           }



        }

    }




    /**
     * Each position gets its own view type, so a holder with a hidden column is never reused for
     * another position.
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

        TextView cnt1,cnt2,cnt3,cnt4;

        public MyViewHolder(View view) {
            super(view);

            cnt1=view.findViewById(R.id.cnt1);
            cnt2 =  view.findViewById(R.id.cnt2);
            cnt3=view.findViewById(R.id.cnt3);
            cnt4=view.findViewById(R.id.cnt4);
        }



    }


}

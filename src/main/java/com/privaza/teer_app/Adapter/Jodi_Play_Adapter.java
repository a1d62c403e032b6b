/*
 * Renders one numbered, editable amount box per entry in the string list and keeps that list in
 * step with what the user types. Each edit is written back into the list and reported to the
 * hosting Jodi_Play_Activity through Update_Total. An amount above the "jodivalue" preference is
 * reported through Update_error1, and one below "minBidAmount" through Update_error. A box is
 * disabled when a max-limit entry for its number reaches "jodiMaxAmount", or when today's played
 * amounts for that number add up to "jodivalue" or more. The listeners cast the context to
 * Jodi_Play_Activity, so the adapter must be created with that activity.
 */
package com.privaza.teer_app.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.Jodi_Play_Activity;
import com.privaza.teer_app.Model.MaxBoxLimitModel;
import com.privaza.teer_app.Model.TodayPlayedClassModel;
import com.privaza.teer_app.R;

import java.util.ArrayList;

public class Jodi_Play_Adapter extends RecyclerView.Adapter<Jodi_Play_Adapter.MyViewHolder> {

    /**
     * Amount text per box, indexed by box number, where "0" means no amount. The constructor keeps
     * the caller's list object, so the edits written back here are visible to the caller.
     */
    ArrayList<String> list=new ArrayList<>();
    Context context;
    /**
     * Pairs of box number and amount, both parsed as ints, compared against the "jodiMaxAmount"
     * preference.
     */
    ArrayList<MaxBoxLimitModel> list_Max=new ArrayList<>();
    /**
     * Bids already played today. Amounts for the same number are summed per box.
     */
    ArrayList<TodayPlayedClassModel> list_today=new ArrayList<>();

    public Jodi_Play_Adapter(ArrayList<String> list, Context context, ArrayList<MaxBoxLimitModel> list_Max, ArrayList<TodayPlayedClassModel> list_today) {
        this.context = context;
        this.list = list;
        this.list_Max = list_Max;
        this.list_today = list_today;

    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.box_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void   onBindViewHolder(final MyViewHolder holder, final int position) {
        // Labels are zero-padded to two digits: position 7 shows "07" and position 42 shows "42".
        if(position<10)
        {
            holder.b_no.setText(Html.fromHtml("0"+position));

        }
        else
        {
            holder.b_no.setText(Html.fromHtml(""+position));

        }


        // A stored "0" is shown as an empty field, so the user types into a blank box.
        if(list.get(position).equals("0"))
        {
            holder.b_value.setText("");
        }
        else
        {
            holder.b_value.setText(Html.fromHtml(list.get(position)));

        }




        // max limit

        Boolean isMax=false;

        if(list_Max.size()>0)
        {

            // Every entry is checked, so any single matching entry at or over the limit disables
            // the box. With a limit of 500, entries (12, 300) and (12, 500) disable box 12 through
            // the second entry.
            for(int k=0;k<list_Max.size();k++) {

                if (Integer.parseInt(list_Max.get(k).getNumber()) == position) {

                    // The preference is stored as a string. A missing key reads as "0", so any
                    // matching entry then reaches the limit.
                    int maxOveralljodiA = Integer.parseInt(context.getSharedPreferences("label", Context.MODE_PRIVATE).getString("jodiMaxAmount", "0"));

                    if(Integer.parseInt(list_Max.get(k).getAmount())>=maxOveralljodiA){
                        isMax=true;
                    }
                }

            }

        }

        if(list_today.size()>0)
        {



           // If this key is missing it reads as 0. A box with no bids today then totals 0, which
           // meets the limit, so that box is disabled too.
           int maxOveralljodival = Integer.parseInt(context.getSharedPreferences("label", Context.MODE_PRIVATE).getString("jodivalue", "0"));


           int total = 0;


           // For example, entries (5, 100), (5, 250) and (9, 40) with a limit of 300 give box 5 a
           // total of 350, which disables it, while box 9 totals 40 and stays enabled.
           for (int p = 0; p < list_today.size(); p++) {

               if (Integer.parseInt(list_today.get(p).getNumber()) == position) {

                   total += Integer.parseInt(list_today.get(p).getAmount());

               }
           }

            // A total at or above the limit disables the box.
            if(total>=maxOveralljodival){
                isMax=true;
            }

        }




        // Both branches set the enabled state and the background, so a rebound holder does not
        // keep the state from its previous bind.
        if(isMax){

            holder.b_value.setEnabled(false);
            holder.b_value.setBackground(context.getResources().getDrawable(R.drawable.curve_blue_noborder3));

        }
        else
        {

            holder.b_value.setEnabled(true);
            holder.b_value.setBackground(context.getResources().getDrawable(R.drawable.curve_blue_noborder1));

        }


        // The watcher of an earlier bind is taken off first, so one edit fires one watcher.
        holder.b_value.removeTextChangedListener(holder.watcher);
        // The new watcher is stored on the holder so the next bind can remove it.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // A real amount is saved to the list and to the activity total before the limit
                // checks run, so an out-of-range amount is still stored and counted.
                if (!s.toString().equals("0") && !s.toString().equals("")) {


                        list.set(holder.getAdapterPosition(),""+ s.toString());

                        ((Jodi_Play_Activity) context).Update_Total(s.toString(), holder.getAdapterPosition());
                        SharedPreferences pref= context.getSharedPreferences("label", Context.MODE_PRIVATE);

                        int jodivalue= Integer.parseInt(pref.getString("jodivalue", "0"));

                        int mina= Integer.parseInt(pref.getString("minBidAmount", "0"));


                        // Only one error is reported per change, because the minimum is checked
                        // only when the upper limit is not exceeded. With a limit of 500 and a
                        // minimum of 10, typing 600 reports the limit, 5 reports the minimum, and
                        // 100 reports nothing.
                        if(Integer.parseInt(s.toString())> jodivalue){
                            ((Jodi_Play_Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((Jodi_Play_Activity) context).Update_error1(s.toString(),holder.getAdapterPosition(),jodivalue);
                                }
                            });

                        }else
                        if(Integer.parseInt(s.toString())<mina)
                        {
                            ((Jodi_Play_Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((Jodi_Play_Activity) context).Update_error(s.toString(),holder.getAdapterPosition(),mina);
                                }
                            });


                        }






                } else {
                    // Clearing the field or typing "0" resets both the stored value and the
                    // activity's total for this box to "0".
                    if (s.toString().equals("0") || s.toString().equals("")) {
                        list.set(holder.getAdapterPosition(),"0");
                        ((Jodi_Play_Activity) context).Update_Total("0", holder.getAdapterPosition());




                        int mina= Integer.parseInt(context.getSharedPreferences("label", Context.MODE_PRIVATE).getString("minBidAmount", "0"));

                        if(Integer.parseInt("0")<mina)
                        {

                        }

                    }

                }

            }

        };
        holder.b_value.addTextChangedListener(holder.watcher);



        // NEXT and DONE both ask the activity to move the cursor from this box's current position.
        // Returning true consumes every editor action, including those not in the switch.
        holder.b_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Masking with IME_MASK_ACTION strips the flag bits so that only the action id is
                // compared.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_NEXT:

                        ((Jodi_Play_Activity) context).Update_Cursor(holder.getAdapterPosition());

                        break;
                    case EditorInfo.IME_ACTION_DONE:

                        ((Jodi_Play_Activity) context).Update_Cursor(holder.getAdapterPosition());

                        break;
                }
                return true;
            }
        });




    }




    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the position
     * it was created for.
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

        TextView b_no;
        TextView b_value;
        /**
         * The watcher added by the most recent bind, kept so that a rebind can detach it.
         */
        TextWatcher watcher;


        public MyViewHolder(View view) {
            super(view);

            b_no =  view.findViewById(R.id.b_no);
            b_value=view.findViewById(R.id.b_value);



        }



    }


}

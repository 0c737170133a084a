/*
 * Shows the list of partner categories read from the database and opens the partner list for
 * whichever category is tapped. onCreate picks a Spanish or English layout from ControlInit.lang,
 * styles the header, loads the categories through DBHelper and binds them to the ListView through
 * AdaptadorListPartnerCats. A tap looks up the category at the tapped position and starts
 * ControlPartnersList with that category's id in the "idSocioCat" extra.
 */
package com.belrorel.rutavinojumilla;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.modelo.SocioCat;
import com.belrorel.rutavinojumilla.otros.AdaptadorListPartnerCats;
import com.belrorel.rutavinojumilla.otros.DBHelper;
import com.belrorel.rutavinojumilla.otros.MenuActivity;

import java.util.ArrayList;

public class ControlPartnersCats extends MenuActivity {
    SlidingDrawer slidingDrawer;
    /**
     * Kept as a field so the click listener can map a tapped position back to a category; the
     * adapter is built from this same list, so its positions line up.
     */
    private ArrayList<SocioCat> listParterCats;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            overridePendingTransition(R.anim.upin, R.anim.upout);


            // Any value other than exactly "español" falls through to the English layout.
            if (ControlInit.lang.equals("español"))
                setContentView(R.layout.partners_cats);
            else
                setContentView(R.layout.partners_cats_eng);


            // Called with this activity before DBHelper.Database() is used below.
            DBHelper.Database(this, "es");

            Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf");

            LinearLayout llHeader = (LinearLayout) findViewById(R.id.layoutTextHeader);
            // ARGB value: alpha 0x77 over black gives a semi-transparent dark band behind the
            // title.
            llHeader.setBackgroundColor(0x77000000);
            TextView txtTitle = (TextView) findViewById(R.id.txtHeader);
            txtTitle.setTypeface(fontTrojanBold);

            listParterCats = DBHelper.Database().getSocioCatsList();
            // With a null list no adapter or listener is attached, so the ListView stays empty.
            if (listParterCats != null) {

                ListView lisViewPartnerCats = (ListView) findViewById(R.id.listViewPartnersCats);

                AdaptadorListPartnerCats adaptador = new AdaptadorListPartnerCats(this, listParterCats);

                lisViewPartnerCats.setAdapter(adaptador);

                lisViewPartnerCats.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                        Intent mainIntent = new Intent(ControlPartnersCats.this, ControlPartnersList.class);

                        mainIntent.putExtra("idSocioCat", listParterCats.get(pos).getSocioCatId());
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });
            }


        } catch (Exception e) {
            // Any failure during setup, such as a missing view or font asset, is only logged, and
            // the screen keeps whatever was built before the failure.
            Log.w("ControlPartnersCats!::", e.toString());

        }
    }


}

/*
 * Lists the partners of one category and opens the detail screen for the partner tapped. onCreate
 * reads the category id from the "idSocioCat" extra sent by ControlPartnersCats, titles the header
 * with that category's Spanish or English name, and binds that category's partners from DBHelper
 * to the ListView. A tap starts ControlPartnerDesc with the partner's id in the "idSocio" extra.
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
import android.widget.TextView;

import com.belrorel.rutavinojumilla.modelo.SocioCat;
import com.belrorel.rutavinojumilla.modelo.Socios;
import com.belrorel.rutavinojumilla.otros.AdaptadorListPartners;
import com.belrorel.rutavinojumilla.otros.DBHelper;
import com.belrorel.rutavinojumilla.otros.MenuActivity;

import java.util.ArrayList;

public class ControlPartnersList extends MenuActivity {
    private int idSocioCat;
    private ArrayList<Socios> listParters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            if (ControlInit.lang.equals("español"))
                setContentView(R.layout.partners_list);
            else
                setContentView(R.layout.partners_list_eng);


            DBHelper.Database(this, "es");

            // If the activity was started with no extras this is null, and the next line throws,
            // which the catch below only logs, so nothing else is set up.
            Bundle bundle = getIntent().getExtras();
            // Bundle.getInt returns 0 when the key is absent, so a missing id queries category 0.
            idSocioCat = bundle.getInt("idSocioCat");


            Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf");

            LinearLayout llHeader = (LinearLayout) findViewById(R.id.layoutTextHeader);
            llHeader.setBackgroundColor(0x77000000);
            TextView txtTitle = (TextView) findViewById(R.id.txtHeader);
            txtTitle.setTypeface(fontTrojanBold);

            // A null category makes the setText calls throw, skipping the list setup and ending in
            // the catch.
            SocioCat socCat = DBHelper.Database().getSocioCatWithCatId(idSocioCat);
            if (ControlInit.lang.equals("español"))
                txtTitle.setText(socCat.getName());
            else
                txtTitle.setText(socCat.getNameEn());

            // Partners are looked up by the same category id, and the click handler indexes this
            // list by position.
            listParters = DBHelper.Database().getSociosListWithCatId(idSocioCat);
            if (listParters != null) {

                ListView lisViewPartners = (ListView) findViewById(R.id.listViewPartners);

                AdaptadorListPartners adaptador = new AdaptadorListPartners(this, listParters);

                lisViewPartners.setAdapter(adaptador);

                lisViewPartners.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                        Intent mainIntent = new Intent(ControlPartnersList.this, ControlPartnerDesc.class);

                        mainIntent.putExtra("idSocio", listParters.get(pos).getSocioId());
                        startActivity(mainIntent);
                        // Applied right after startActivity so the slide animation plays on the
                        // transition to the detail screen.
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });
            }


        } catch (Exception e) {
            Log.w("ControlPartnersList!::", e.toString());

        }
    }
}

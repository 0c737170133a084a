/*
 * Shows one of three informational text screens, chosen by the integer extra "introDef" that
 * ControlInit sends: 0 from goToIntro (the route), 1 from goToUva (the D.O. Jumilla wines) and 2
 * from goToGastro (the local food). Each screen has a Spanish and an English layout and text,
 * picked by comparing ControlInit.lang with "español". ControlInit.onCreate sets that static field
 * from the device's default locale, so ControlInit must have been created in this process first.
 * onCreate sets the layout, styles the header, and then fills the body text. A second branch on
 * the same keys keeps the text in step with the layout.
 */
package com.belrorel.rutavinojumilla;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.belrorel.rutavinojumilla.otros.MenuActivity;

/*
 * Clase que muestra la info de la ruta (intro), los vinos de uva y la gastronomia
 */
public class ControlIntro extends MenuActivity {
	
	/**
	 * Read once in onCreate and used by both branches. Only 0, 1 and 2 choose a layout; any other
	 * value leaves no content view set.
	 */
	private int introDef;
	
	ImageView btnInfo;
	ImageView btnBack;
	SlidingDrawer slidingDrawer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single try covers every step, so the first failure skips all the remaining steps and
        // is only logged. A missing bundle, a null lang, or a layout without the expected view ids
        // would leave a partly built screen instead of a crash.
        try{
        	// Uses the same enter and exit animation pair that ControlInit applies to itself.
        	overridePendingTransition(R.anim.upin, R.anim.upout);
        	//Obtengo el parametro con el que me dice si estoy ante la ruta (0), los vinos de uva (1) o la gastronomia (2)
        	Bundle extras = getIntent().getExtras();
    		// getExtras() is null when the intent carries no extras, which fails into the catch.
    		// If extras exist but lack the key, getInt returns 0 and the route intro is shown.
    		introDef = extras.getInt("introDef");
    		if(introDef==0){
    			// lang holds the locale's display-language name as computed by ControlInit. Only
    			// an exact match with "español" gives Spanish; every other device language, for
    			// example English or French, gets the English layouts.
    			if(ControlInit.lang.equals("español")){
    				setContentView(R.layout.intro);
                }else{
                	setContentView(R.layout.intro_eng);
                }
    		}else if(introDef==1){
    			if(ControlInit.lang.equals("español")){
    				setContentView(R.layout.uva);
                }else{
                	setContentView(R.layout.uva_eng);
                }
    		}else if(introDef==2){
    			if(ControlInit.lang.equals("español")){
    				setContentView(R.layout.gastro);
                }else{
                	setContentView(R.layout.gastro_eng);
                }
    		}
    		
    		// Loaded from the app's assets on every onCreate and used only for the header title.
    		Typeface fontTrojanBold = Typeface.createFromAsset(getAssets(), "TrajanPro-Bold.otf");
    		Typeface.createFromAsset(getAssets(), "Helvetica LT 45 Light.ttf");
    		//Pongo el color al fondo del texto
    		LinearLayout layoutHeader = (LinearLayout)findViewById(R.id.layoutTextHeader);
    		// The colour is ARGB: alpha 0x77 is 119 of 255, about 47% opacity, over black. The
    		// header text stays readable over the layout's background while the image still shows
    		// through.
    		layoutHeader.setBackgroundColor(0x77000000);
    		// Escribo el titulo
    		TextView txtTitle = (TextView)findViewById(R.id.txtHeader);
    		// The title string itself comes from the chosen layout; only its typeface is changed
    		// here.
    		txtTitle.setTypeface(fontTrojanBold);

    		// Escribo el texto que se mostrara.
    		TextView txtData = (TextView)findViewById(R.id.textData);
    		// Repeats the introDef and lang tests from above, so each text lands in the layout of
    		// the same topic and language.
    		if(introDef==0){
    			if(ControlInit.lang.equals("español")){
			        // Html.fromHtml turns the <b> tags into bold spans and each <br> into a line
			        // break, so <br><br> leaves a blank line between paragraphs. The literal
			        // newline after it counts as HTML whitespace and adds no extra break.
			        txtData.setText(Html.fromHtml("<b>Jumilla</b> le permitirá sumergirse en la cultura, tradición y costumbres de un territorio vitivinícola de profundas raíces. Pasear por sus <b>viñedos</b>, visitar sus numerosas <b>bodegas</b> y conocer el proceso de elaboración del vino paso a paso. Alojarse en un entorno rural, degustar la gastronomía de la zona... sin olvidar la oportunidad de conocer el <b>patrimonio histórico, cultural y natural</b> que ofrece a sus visitantes. <br><br>\n\nAdemás de ser famosa por sus vinos, Jumilla alberga otras muchas riquezas que merece la pena conocer. Hace siglos, la ciudad era famosa por ser <b>encrucijada de caminos y culturas</b>, por lo que se pueden encontrar vestigios históricos y artísticos de todas las civilizaciones del mediterráneo. La ciudad fue declarada en 1981 <b>conjunto histórico artístico</b> por sus monumentos, museos y demás atractivos turísticos y culturales."));
                }else{
                	// English counterpart of the route text, in plain paragraphs without bold
                	// markup.
                	txtData.setText(Html.fromHtml("Jumilla is somewhere you can immerse youself in the cultura, tradition and customs of a wine-growing area with deep roots. Explore its vineyards, visit its numerous wineries and find out all about wine-making, step by step. Stay in rural surroundings, enjoy the local cuisine… and, of course, take advantage of the opportunities it offers to get to know its historical, cultural and natural heritage.<br><br>\n\nAs well as being famous for its wines, Jumilla is also home to many others treasures that are well worth discovering. Centuries ago, the town was famous for being a geographical and cultural crossroads and, as such, you will find historial and artistic vestiges of all the mediterranean civilizations. Thanks to its monuments, museums and other visitor and cultural attractions, in 1981 the town was declared a site of historical and artistic interest."));
                }
    		}else if(introDef==1){
    			if(ControlInit.lang.equals("español")){
    				// Body for introDef 1 in Spanish, with the grape variety and wine types in
    				// bold.
    				txtData.setText(Html.fromHtml("Los vinos de la D.O. Jumilla presentan la característica diferenciadora respecto a otros de estar elaborados a base de la <b>variedad Monastrell</b>, la cual representa más del 80 por ciento de la superficie cultivada y que con el esfuerzo de modernización de productores y elaboradores, han conseguido ganarse el prestigio y reconocimiento del mundo vitícola español y mundial.<br><br>\n\nEntre éstos destacan los <b>vinos rosados</b>, la mayoría obtenidos a partir de la variedad Monastrell, mediante cortas maceraciones entre pulpa y hollejos, exhiben tonalidades rosas, frambuesas y cerezas, con matices morados, de aromas frutosos y elegantes, sabrosos y frescos en boca. Los <b>vinos tintos</b>, dominados por la presencia de la uva Monastrell, de fuerte color, generalmente rojo púrpura intenso con ribetes violáceos y muy expresivos y afrutado en nariz (frutos negros, maduros, ciruela, ...), con taninos vivos en boca y con gran estructura. En cuanto a los <b>vinos tintos de crianza</b>, aparte de la madera bien integrada, son sabrosos, carnosos y de gran complejidad aromática, sin olvidar los vinos tintos dulces, naturales y de licor, vinos brillantes y densos, de gran intensidad de color, con olores a frutos maduros (pasas, higos…..) con buenas sensaciones táctiles y muy persistentes en boca, son vinos tradicionales de la zona y de innegable calidad."));
                }else{
                	// English counterpart of the wine text, using the same bold markup.
                	txtData.setText(Html.fromHtml("The characteristic that distinguishes DO Jumilla wines from other wines is that they are elaborated from the <b>Monastrell variety</b> of grape, which grows on over 80% of the cultivated area. Through the modernisation efforts of producers and wine-makers, the wines have reached the excellence and recognition of the Spanish and worldwide wine sectors.<br><br>\n\nAmongst these, <b>rosé wines</b> stand out. The majority of rosé wines are obtained from the Monastrell variety through short maceration in contact with the pulp and the skins. They have pink, raspberry and cherry tonalities in purple shades. They have fruity and elegant aromas, and they taste delicious and fresh in your mouth. <b>Red wines</b>, with their dominant presence of the Monastrell grape, have a strong colour, generally an intense purple red with purplish, very expressive edgings and a fruity aroma (black and ripe fruit, plums...). They have live tannins in your mouth and big body . Regarding the <b>aging red wines</b>, apart from a well integrated wood, they are flavorous, fleshy and have a very complex aroma. Let's not forget about the sweet red wines, natural and liqueur wines, shiny and dense wines, which all have very intense colour and the smell of ripe fruit (raisins, figs…). They feel tactile and very persistent in your mouth. They are traditional wines from the area and have an undeniable quality."));
                }

    		}else if(introDef==2){
    			if(ControlInit.lang.equals("español")){
    				// Body for introDef 2 in Spanish. It has two paragraph breaks: the dish list
    				// and the sweets list each start a new paragraph.
    				txtData.setText(Html.fromHtml("La cocina típica procedente de las diversas culturas asentadas en estas tierras, la influencia de la gastronomía murciana y manchega, junto a los rigores invernales y la dureza de las labores campesinas en su origen,  han dado lugar a  unos platos apetitosos y variados,  muy nutritivos y de gran valor calórico. <br><br>\n\nLos más destacados son: <b>El gazpacho jumillano</b>, de origen judío. <b>La gachamiga</b> cuyos ingredientes son harina, aceite, ajos, agua y sal. <b>Relleno o pelotas</b>, plato típico del día de Navidad. <b>Empanadas de patata</b>, muy utilizada en Semana Santa, se elaboran con una masa de harina, aceite, agua y sal, rellenándola con patatas fritas, atún, huevos cocidos, pimientos, piñones y perejil. Queso de cabra  frito con tomate, queso de Murcia al Vino, el arroz y conejo con caracoles, el cabrito frito con ajos, las fritillas, etc.<br><br>\n\nEn cuanto a los dulces tradicionales los más conocidos son: <b>Sequillos,  pirusas,  rollos de vino,  pasteles de anís, mantecados de almendra, y cristóbalas.</b>"));
                }else{
                	// The English gastronomy text has only one <br><br>, so the dish list runs on
                	// in the first paragraph and only the pastries start a new one.
                	txtData.setText(Html.fromHtml("The typical cuisine originating from the different cultures which have settled on this land, the influence of the murcian and manchegan gastronomy, together with the harshness lf the winters and the hard work required to far the land in this región, have given rise to some varied and appetising dishes, which are very nutritional and high in calories. The most notable are: <b>Jumilla gazpacho</b>, of Jewish origin. <b>La Gachamiga</b>, with its ingredients of fluour, oil, garlic, water and salt. <b>Relleno o Pelotas</b>, typically a Christmas Day dish. <b>Empanadas de patata</b> (potato pastries), very popular, they are made with a pastry consisting of flour , oil, water and salt, which is stuffed with fried potatoes, tuna, boiled eggs, peppers, pine kernels and parsley. <b>Fried goat’s cheese with tomato</b>, Murcian wine cheese, rice and rabbit with snails, kind fried with garlic, fried dough balls, etc.<br><br>\n\nIn terms of traditional pastries, the most well known are: <b>sequillos, pirusas, wine rolls, aniseed pastries, almond biscuits, cristobalas.</b>"));
                }
    		}

        } catch (Exception e) {
			// Logs only the exception's toString under a fixed tag, so the failing step has to be
			// inferred from the exception type.
			Log.w("ControlIntro!::", e.toString());
		}

	}
	
}

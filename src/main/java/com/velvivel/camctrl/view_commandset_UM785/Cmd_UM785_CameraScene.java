/*
 * Lets the user pick a shooting scene for a camera and converts it to and from a stored
 * "#code#scene#..." sequence. For the custom scene, the user also picks a photo size, flash power
 * and burst count. The constructor parses the saved sequence into the four value fields and picks
 * the size list from the camera model. getView builds four spinners, and the scene spinner's
 * listener shows the custom panel only for the custom scene, loading the other spinners from the
 * fields. onConfirmBtnClick copies the spinner positions back into the fields, which the sequence,
 * record and info methods then read.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM785_CameraScene extends CmdSetClass {

	public static String CMDNAME = "Camera Scene";  //Command Name
	public static final int CMDCODE = 320 ; 
	//Default command sequence and value
	public static final String GAP = "#" ;
	/**
	 * Scene code and the index of the custom entry in every scene label array; only this scene
	 * carries size, range and burst in the sequence.
	 */
	public static final int CUSTOMSCENE = 7 ;
	public static final int RANGE_LOW = 0 ;
	public static final int RANGE_MEDIUM = 1 ;
	public static final int RANGE_HIGH = 2 ;
	/**
	 * Index order must equal the scene code, since onConfirmBtnClick stores the spinner position
	 * directly as the scene; the Finnish and French arrays below keep the same order and length.
	 */
	public static final String[] STR_SCENE = { "Auto","Close object","Moving object","Still object","2Bursts（N+M)","3Bursts (N)","Chasing Photo","Customize" };
	public static final String[] STR_SIZE_UM685 = { "1.3MP","3MP","8MP","10MP","12MP","16MP" };
	public static final int SIZE_8M = 2 ;
	public static final String[] STR_SIZE_UM785 = { "1.3MP","3MP","8MP","10MP","12MP" };
	/**
	 * Chosen in the constructor from this command's camera model. The size field indexes into it.
	 */
	public String[] STR_SIZE ;
	public static final String[] STR_Burst = { "1","2","3","4","5","6","7","8","9","10" };
	public static final String[] STR_RANGE = { "Low","Medium","High" };
	public static final String[] STR_SCENE_FI = { "Auto","Lähikohde","Liikkuva kohde","Liikkumaton kohde","2 pulssia","3 pulssia","Hakeva kohde","Kustomoitu" };
	public static final String[] STR_SCENE_FR = { "Auto","Sujet proche","Sujet en mouvement","Sujet immobile","Rafale x2 (A+M)","Rafale x3 (Auto)","Multiple 15 sec.","Personnalisé" };
	
	// value
	private int scene = 0;
	/**
	 * These defaults hold until custom values are parsed: scene 0 (Auto), size index 2 ("8MP") and
	 * high flash power.
	 */
	private int range = RANGE_HIGH ;
	private int size = SIZE_8M ;
	/**
	 * Stored zero-based and shown as burst+1, e.g. a stored 3 means 4 photos.
	 */
	private int burst = 0 ; //0:represent 1 times
	private CmdAndRecordDataManager dataManager ;
	// View items
	private View customView;
	private Spinner scencSpinner;
	private Spinner sizeSpinner;
	private Spinner rangeSpinner;
	private Spinner burstSpinner;

	public Cmd_UM785_CameraScene(Context context,CameraClass cc){
		super(context,cc,CMDCODE,context.getResources().getString(R.string.CameraScene));
		 dataManager = new CmdAndRecordDataManager(context, cc) ;
		 String cmd = dataManager.getCmdSetData(cc, CMDCODE) ;
		 fromCmdSetSequence(cmd) ;
		 
		 // Only the UM685 3G model gets the six-entry list ending in 16MP; every other model gets
		 // the five-entry list, so its size spinner offers indexes 0 to 4.
		 if( cc.getModel().equals(CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM685_3G]))
			 STR_SIZE = STR_SIZE_UM685 ;
		 else
			 STR_SIZE = STR_SIZE_UM785 ;
	}

	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}
	
	@Override
	public String getCmdSetInfo() {
		String info = ctx.getString(R.string.CameraScene);
		// These localized flash-power labels shadow the English static array, so this text follows
		// the device language.
		String[] STR_RANGE = { ctx.getString(R.string.Low),ctx.getString(R.string.Medium),ctx.getString(R.string.High) };
		String size = ctx.getString(R.string.PhotoSize);
		String power = ctx.getString(R.string.FlashPower);
		String phototimes =  ctx.getString(R.string.PhotoBurst);
		// The scene text comes from the spinner's selected item, so the view built by getView must
		// exist.
		String sele = (String) scencSpinner.getSelectedItem();
		if( scene == CUSTOMSCENE )
			info = sele + ",\n"+size+"="+STR_SIZE[this.size]+",\n"+power+"="+STR_RANGE[this.range]+",\n"+phototimes+"="+(this.burst+1);
		else 
			info = sele;
		return info;
	}

	@Override
	public String toCmdSetSequence() {
		// Custom scene 7 with size 2, range 1 and burst 3 gives "#320#7#2#1#3#"; any other scene,
		// e.g. 0, gives just "#320#0#".
		String str = GAP+CMDCODE+GAP+scene+GAP ;
		if( scene == CUSTOMSCENE )
			str += size+GAP+range+GAP+burst+GAP ;
		return str;
	}

	@Override
	public boolean fromCmdSetSequence(String str) {
		if( str == null )
			return false ;
		String[] strarr = str.split(GAP) ;
		if( strarr == null || strarr.length <=2 )
			return false ;
		if( !strarr[1].equals(String.valueOf(CMDCODE)) )
			return false;
		if( strarr[2] == null || CommonFunction.CheckDigitStr(strarr[2])!=1 )
			return false;
		scene = Integer.valueOf(strarr[2]) ;
		// "#320#7#2#1#3#" splits into six parts, with the custom values at indexes 3 to 5. If the
		// part count or a digit check fails, the scene is still set and true is returned, and
		// size, range and burst keep their earlier values.
		if( scene == CUSTOMSCENE && strarr.length ==6 &&
			CommonFunction.CheckDigitStr(strarr[3])==1 && CommonFunction.CheckDigitStr(strarr[4])==1 && CommonFunction.CheckDigitStr(strarr[5])>0 ) {
			size = Integer.valueOf(strarr[3]);
			range = Integer.valueOf(strarr[4]);
			burst = Integer.valueOf(strarr[5]);
		}
		return true;
	}

	@Override
	public View getView() {		
		View view = new CamerSceneView(ctx) ;
		return view;
	}

	@Override
	public boolean onConfirmBtnClick() {
		boolean bnew = true ;
		// The spinner position becomes the scene code directly. The custom fields change only when
		// the custom scene is chosen; otherwise their last values are kept for later.
		scene = scencSpinner.getSelectedItemPosition() ;
		if( scene == CUSTOMSCENE ){
			size = sizeSpinner.getSelectedItemPosition() ;
			range = rangeSpinner.getSelectedItemPosition() ;
			burst = burstSpinner.getSelectedItemPosition() ;
		}
		return bnew;
	}

	@Override
	public String getRecordStr() {
		String str = "" ;
		// The record text uses the English arrays whatever the display language is, and indexes
		// them with the stored fields.
		str = CMDNAME + ": "+STR_SCENE[scene] ;
		if( scene == CUSTOMSCENE ) {
			str += ",\nPhoto Size="+STR_SIZE[size] ;
			str += ",\nFlash Power="+STR_RANGE[range] ;
			str += ",\nPhoto burst="+(burst+1) ;
		}
		return str;
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	private class CamerSceneView extends LinearLayout{
		public CamerSceneView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um785_command_sublayout_camerascene, this) ;
			scencSpinner = ((Spinner) findViewById(R.id.spinner1)) ;	
			sizeSpinner = ((Spinner) findViewById(R.id.spinner2)) ;
			rangeSpinner = ((Spinner) findViewById(R.id.spinner3)) ;	
			burstSpinner = ((Spinner) findViewById(R.id.spinner4)) ;
			customView = findViewById(R.id.customlayout) ;	
			
			//SCENE
			String[] str1 = STR_SCENE ;
			// Picks the scene labels by the app's default language code, falling back to English
			// for anything other than "fi" or "fr".
			if( MainAcitvity.defaultLanguage.equals("fi"))
				str1 = STR_SCENE_FI ;
			else if( MainAcitvity.defaultLanguage.equals("fr"))
				str1 = STR_SCENE_FR ;
			ArrayAdapter ad1 = new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_item,str1) ;
			ad1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
			scencSpinner.setAdapter(ad1);	
			
			//SIZE
			ArrayAdapter ad2 = new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_item,STR_SIZE) ;
			ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
			sizeSpinner.setAdapter(ad2);	
			
			//FLASH POWER
			String[] str2 = {
					ctx.getString(R.string.Low),ctx.getString(R.string.Medium),ctx.getString(R.string.High)
			};
			
			ArrayAdapter ad3 = new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_item,str2) ;
			ad3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
			rangeSpinner.setAdapter(ad3);	
			
			//BURST
			ArrayAdapter ad4 = new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_item,STR_Burst) ;
			ad4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
			burstSpinner.setAdapter(ad4);	
			
			scencSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Showing the custom panel also moves its spinners to the current field
					// values, so the user starts from the saved custom settings.
					if( position == CUSTOMSCENE ) {
						customView.setVisibility(View.VISIBLE) ;
						sizeSpinner.setSelection(size) ;
						rangeSpinner.setSelection(range) ;
						burstSpinner.setSelection(burst) ;
					}else{
						customView.setVisibility(View.GONE) ;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Reloads the saved sequence before selecting the scene, so the scene spinner and,
			// through the listener, the custom spinners start at the stored values.
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE)) ;
			scencSpinner.setSelection(scene) ;
		}
	}
}

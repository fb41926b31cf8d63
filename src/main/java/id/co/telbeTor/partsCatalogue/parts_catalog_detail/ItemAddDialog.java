/*
 * A dialog fragment that shows one part's reference number, name and number, an optional message,
 * and up to three buttons. Each button reports the dialog's tag to an ItemAddDialogCallBack and
 * then dismisses the dialog. Callers set the texts with a setDialogText overload and the button
 * pattern with onButtonExpression before showing it, and the callback with setCallback.
 * onCreateDialog reads these fields when the dialog is built. A button whose text stays null keeps
 * its layout text and gets no listener.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.YamahaEnvironment;

public class ItemAddDialog extends DialogFragment
{
  public interface ItemAddDialogCallBack
  {
    void OnClickAddButton(String tag);
    void OnClickCancelButton(String tag);
    void OnClickAddInfoButton(String tag);
  }

  private ItemAddDialogCallBack mCallBack;
  private Context context;
  /**
   * Passed back in every button callback so the receiver can tell which dialog was clicked.
   */
  private String tag;

  private String refno_text;                // 参照番号
  private String modelname;                 // モデル名
  private String modelnumber;               // モデル番号
  private String leftbtn_text;
  private String centerbtn_text;
  private String rightbtn_text;
  private String information_text;
  /**
   * 1 leaves only the centre button visible, 2 removes the centre button, 3 shows all three, and
   * any other value looks up no buttons.
   */
  private int patternNumber;

  /**
   * Android re-creates fragments through the no-arg constructor, so a dialog rebuilt after a
   * configuration change loses tag and all its text fields.
   */
  public ItemAddDialog()
  {
    super();
  }

  public ItemAddDialog(String tag)
  {
    super();
    this.tag = tag;
  }

  public void setCallback(ItemAddDialogCallBack callback)
  {
    mCallBack = callback;
  }

  /**
   * Resource-id overload: -1 leaves that text unchanged. refno is also resolved as a string
   * resource.
   */
  public void setDialogText(Context context,int refno,int leftbtntext,int centerbtntext,int rightbtntext,int information,String modelname,String modelnumber)
  {
	  if (leftbtntext != -1)
      {
		  this.leftbtn_text = context.getString(leftbtntext);
      }

      if (centerbtntext != -1)
      {
    	  this.centerbtn_text = context.getString(centerbtntext);
      }

      if (rightbtntext != -1)
      {
    	  this.rightbtn_text = context.getString(rightbtntext);
      }

      if (information != -1)
      {
    	  this.information_text = context.getString(information);
      }

      if (refno != -1)
      {
    	  this.refno_text = context.getString(refno);
      }

      if (modelname != null)
      {
    	  this.modelname = modelname;
      }

      if (modelnumber != null)
      {
    	  this.modelnumber = modelnumber;
      }
  }

  /**
   * String overload: null leaves that field as it was, so repeated calls merge their values.
   */
  public void setDialogText(Context context,String refno,String leftbtntext,String centerbtntext,String rightbtntext,String information,String modelname,String modelnumber)
  {
    if (leftbtntext != null)
    {
    	this.leftbtn_text = leftbtntext;
    }

    if (centerbtntext != null)
    {
    	this.centerbtn_text = centerbtntext;
    }

    if (rightbtntext != null)
    {
    	this.rightbtn_text = rightbtntext;
    }

    if (information != null)
    {
    	this.information_text = information;
    }

    if (refno != null)
    {
    	this.refno_text = refno;
    }

    if (modelname != null)
    {
    	this.modelname = modelname;
    }

    if (modelnumber != null)
    {
    	this.modelnumber = modelnumber;
    }
  }

  public int onButtonExpression(Context context,int buttonNumber)
  {
    // Stores the pattern that onCreateDialog reads back and returns the same value.
    return this.patternNumber = buttonNumber;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // For example, a 1080 px wide phone gives 972 px, and a 2560 px tablet gives 1024 px.
    int dialogWidth = (int) (YamahaEnvironment.isSmartPhone()
      ? (metrics.widthPixels * 0.9)            // スマートフォンの時は、画面全幅の90%
      : (metrics.widthPixels * 0.4));          // タブレットの時は、画面横幅の40%

    Dialog dialog = new Dialog(getActivity());
    // The title feature has to be requested before setContentView, or the platform throws.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.parts_catalog_detail_itemadd_dialog);

    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = dialogWidth;
    dialog.getWindow().setAttributes(params);

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

    if (this.refno_text != null)
    {
      ((TextView) dialog.findViewById(R.id.refNo)).setText(this.refno_text);
    }

    if (this.modelname != null)
    {
      ((TextView) dialog.findViewById(R.id.partsCatalogDetail_dialog_parts_name)).setText(this.modelname);
    }

    if (this.modelnumber != null)
    {
      ((TextView) dialog.findViewById(R.id.partsCatalogDetail_dialog_parts_number)).setText(this.modelnumber);
    }

    // The message view is removed with GONE when there is no text, so it takes no space.
    if (this.information_text != null)
    {
      ((TextView) dialog.findViewById(R.id.information)).setText(this.information_text);
    }
    else
    {
      ((TextView) dialog.findViewById(R.id.information)).setVisibility(View.GONE);
    }

    // エリアー引数の値によって、配置の変更
    Button addButton = null;
    Button cancelButton = null;
    Button addInfoButton = null;

    // Pattern 1 hides the add buttons with INVISIBLE, keeping their space, while pattern 2 removes
    // the centre button with GONE.
    if (this.onButtonExpression(context, this.patternNumber) == 1)
    {
      addButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_add_button));
      addButton.setVisibility(View.INVISIBLE);
      cancelButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_cancel_button));
      addInfoButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_addinfo_button));
      addInfoButton.setVisibility(View.INVISIBLE);
    }
    else if (this.onButtonExpression(context, this.patternNumber) == 2)
    {
      addButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_add_button));
      cancelButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_cancel_button));
      cancelButton.setVisibility(View.GONE);
      addInfoButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_addinfo_button));
    }
    else if (this.onButtonExpression(context, this.patternNumber) == 3)
    {
      addButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_add_button));
      cancelButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_cancel_button));
      addInfoButton = ((Button) dialog.findViewById(R.id.partsCatalogDetail_addinfo_button));
    }

    // A button text may be set only for a pattern of 1, 2 or 3, since under any other pattern the
    // Button references are still null here.
    if (this.leftbtn_text != null)
    {
      addButton.setText(this.leftbtn_text);
      addButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // The callback runs before dismiss, and mCallBack must already be set when the button is
          // clicked.
          mCallBack.OnClickAddButton(tag);
          dismiss();
        }
      });
    }

    if(this.centerbtn_text != null)
    {
      cancelButton.setText(this.centerbtn_text);
      cancelButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          mCallBack.OnClickCancelButton(tag);
          dismiss();
        }
      });
    }

    if(this.rightbtn_text != null)
    {
      addInfoButton.setText(this.rightbtn_text);
      ((Button) addInfoButton.findViewById(R.id.partsCatalogDetail_addinfo_button)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          mCallBack.OnClickAddInfoButton(tag);
          dismiss();
        }
      });
    }

    return dialog;
  }
}

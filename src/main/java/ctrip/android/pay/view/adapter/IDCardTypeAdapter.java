/*
 * Shows a list of ID card types in a RecyclerView, one row per IDCardChildModel, each row inflated
 * from pay_id_card_item and labelled with the model's idCardName. Tapping a row passes that row's
 * model to the OnIDCardChangeListener given at construction. The adapter holds the caller's list
 * object itself, so later changes to that list show only after the RecyclerView is told to
 * refresh.
 */
package ctrip.android.pay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.listener.OnIDCardChangeListener;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

import java.util.ArrayList;

public class IDCardTypeAdapter
  extends RecyclerView.Adapter<IDCardTypeAdapter.IDCardViewHolder>
{
  /**
   * The list passed to the constructor; its size is the item count and its index equals the
   * adapter position, so a null list fails in getItemCount.
   */
  private ArrayList<IDCardChildModel> mIDCardList;
  private OnIDCardChangeListener mListener;
  
  public IDCardTypeAdapter(ArrayList<IDCardChildModel> idCardList, OnIDCardChangeListener listener)
  {
    this.mIDCardList = idCardList;
    this.mListener = listener;
  }
  
  // Gives the view holders access to the selection listener.
  public static OnIDCardChangeListener getListener(IDCardTypeAdapter adapter)
  {
    return adapter.mListener;
  }
  
  @Override
  public int getItemCount()
  {
    // When ASMUtils.getInterface returns an object for this key and index, the result comes from
    // its accessFunc and the list is not read; the same guard opens every method in this file.
    if (ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 3) != null) {
      return ((Integer)ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 3).accessFunc(3, new Object[0], this)).intValue();
    }
    return this.mIDCardList.size();
  }
  
  @Override
  public void onBindViewHolder(IDCardViewHolder holder, int position)
  {
    if (ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 2) != null)
    {
      ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 2).accessFunc(2, new Object[] { holder, new Integer(position) }, this);
      return;
    }
    // The position is used directly as the list index, so list order is display order.
    holder.bindView(this.mIDCardList.get(position));
  }
  
  @Override
  public IDCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    if (ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 1) != null) {
      return (IDCardViewHolder)ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 1).accessFunc(1, new Object[] { parent, new Integer(viewType) }, this);
    }
    // attachToRoot is false because RecyclerView attaches the row itself; the parent only supplies
    // the layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_id_card_item, parent, false);
    return new IDCardViewHolder(view);
  }
  
  /**
   * Kept as an inner class so the click handler can reach the enclosing adapter's listener.
   */
  public class IDCardViewHolder
    extends RecyclerView.ViewHolder
  {
    private TextView mIDCardName;
    private View rooView;
    
    public IDCardViewHolder(View itemView)
    {
      super(itemView);
      this.mIDCardName = ((TextView)itemView.findViewById(R.id.pay_id_card_name));
      this.rooView = itemView;
    }
    
    public void bindView(final IDCardChildModel model)
    {
      if (ASMUtils.getInterface("b3356f0f31cdf140a2e15c55517418f3", 1) != null)
      {
        ASMUtils.getInterface("b3356f0f31cdf140a2e15c55517418f3", 1).accessFunc(1, new Object[] { model }, this);
        return;
      }
      this.mIDCardName.setText(model.idCardName);
      // A new click listener replaces the old one on every bind, so a recycled row always reports
      // the model it shows now, not the one it showed before.
      this.rooView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (ASMUtils.getInterface("4b07e6eb1a7068b0b2e8bc95a673da0b", 1) != null)
          {
            ASMUtils.getInterface("4b07e6eb1a7068b0b2e8bc95a673da0b", 1).accessFunc(1, new Object[] { view }, this);
            return;
          }
          IDCardTypeAdapter.getListener(IDCardTypeAdapter.this).onIDCardChange(model);
        }
      });
    }
  }
}

/*
 * Feeds a list view with one row per printer, showing its model name, a radio button and a Wi-Fi
 * or Bluetooth icon, and tracks one selected row by its index. The selection can be set by
 * position, by matching a PrinterInfo against the list, or by the user checking a row's radio
 * button. Matching and checking both call notifyDataSetChanged, so every row redraws its checked
 * state and only the selected row stays checked.
 */
package com.t2s.mytakeaway.printer.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seikoinstruments.sdk.thermalprinter.PrinterInfo;
import com.t2s.mytakeaway.R;

import java.util.ArrayList;

public class PrinterAdapter extends BaseAdapter {

    Context context;
    ArrayList<PrinterInfo> mPrinterInfos;
    /**
     * -1 means no selection, since no row position equals it and every radio renders unchecked.
     */
    int selectedPos = -1;

    public PrinterAdapter(Context context, ArrayList<PrinterInfo> printerInfos) {
        this.context = context;
        this.mPrinterInfos = printerInfos;
    }

    public PrinterAdapter(Context context, ArrayList<PrinterInfo> printerInfos, PrinterInfo info) {
        this.context = context;
        this.mPrinterInfos = printerInfos;
        // Runs after mPrinterInfos is assigned because the lookup scans that list.
        setSelectedPrinterInfo(info);
    }

    @Override
    public int getCount() {
        return mPrinterInfos.size();
    }

    @Override
    public PrinterInfo getItem(int position) {
        return mPrinterInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Listholder pHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.printer_inflate, null);
            pHolder = new Listholder();
            pHolder.printerName = convertView.findViewById(R.id.postCode);
            pHolder.postRadio = convertView.findViewById(R.id.postRadio);
            pHolder.imageView = convertView.findViewById(R.id.imageView);
            pHolder.imageView.setColorFilter(Color.BLACK);
            // The holder is cached in the tag so recycled rows skip the findViewById calls.
            convertView.setTag(pHolder);
        } else {
            pHolder = (Listholder) convertView.getTag();
        }


        final PrinterInfo printerInfo = mPrinterInfos.get(position);
        pHolder.printerName.setText(printerInfo.getPrinterModelName());

        // Detach the listener so restoring the checked state of a recycled view doesn't fire it
        pHolder.postRadio.setOnCheckedChangeListener(null);
        pHolder.postRadio.setChecked(position == selectedPos);

        // The lambda captures this call's position, and it is rebound each time the view is
        // reused; checking stores it and redraws all rows, which unchecks the previous row, while
        // unchecking leaves the selection as it is.
        pHolder.postRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedPos = position;
                notifyDataSetChanged();
            }
        });

        // Entries without a Bluetooth address are shown as network printers.
        if(TextUtils.isEmpty(printerInfo.getBluetoothAddress())) {
            pHolder.imageView.setImageResource(R.drawable.ic_network_wifi_24dp);
        } else {
            pHolder.imageView.setImageResource(R.drawable.ic_bluetooth_24dp);
        }

        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list to show the change.
     */
    public void setSelectedPos(int pos) {
        selectedPos = pos;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * List entries with no Bluetooth address are matched by IP, others by Bluetooth address, and
     * the first match wins; for example, with [Wi-Fi A, Bluetooth B], passing B sets 1, and if
     * nothing matches the previous selection is kept.
     */
    public void setSelectedPrinterInfo(PrinterInfo printerInfo) {
        if(printerInfo == null) {
            selectedPos = -1;
        } else {
            for (int i=0; i < mPrinterInfos.size(); i++) {
                PrinterInfo info = mPrinterInfos.get(i);
                if (TextUtils.isEmpty(info.getBluetoothAddress())) {
                    if (printerInfo.getIpAddress().equals(info.getIpAddress())) {
                        selectedPos = i;
                        break;
                    }
                } else {
                    if (printerInfo.getBluetoothAddress().equals(info.getBluetoothAddress())) {
                        selectedPos = i;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private class Listholder {
        TextView printerName;
        TextView printerAddress;
        public RadioButton postRadio;
        ImageView imageView;
    }
}

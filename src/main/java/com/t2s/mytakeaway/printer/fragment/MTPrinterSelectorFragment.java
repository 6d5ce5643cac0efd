/*
 * Fragment with a transparent view of its own that lets the user pick, save and connect a thermal
 * printer over Bluetooth or the network, or clear the saved printer. newInstance stores an
 * operation type that onActivityCreated reads to choose a path. In choose mode the user picks a
 * connection type. Permission, Bluetooth-enable and Wi-Fi checks then lead to a discovery scan
 * whose results arrive in finishEvent and fill a list dialog, and OK saves the pick to
 * preferences. In print mode the saved printer is connected by the ConnectPrinter background task
 * and the result goes to OnPrinterReady. Every path ends in closeDialog, which pops this fragment
 * off the back stack and may finish the host activity.
 */
package com.t2s.mytakeaway.printer.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seikoinstruments.sdk.thermalprinter.PrinterEvent;
import com.seikoinstruments.sdk.thermalprinter.PrinterException;
import com.seikoinstruments.sdk.thermalprinter.PrinterInfo;
import com.seikoinstruments.sdk.thermalprinter.PrinterListener;
import com.seikoinstruments.sdk.thermalprinter.PrinterManager;
import com.t2s.mytakeaway.R;
import com.t2s.mytakeaway.printer.adaptor.PrinterAdapter;
import com.t2s.mytakeaway.printer.model.PrinterType;
import com.t2s.mytakeaway.printer.ui.view.MTProgressHUDView;
import com.t2s.mytakeaway.utils.NetworkUtil;
import com.t2s.mytakeaway.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * Implements PrinterListener so the PrinterManager can report discovery results back through
 * finishEvent.
 */
public class MTPrinterSelectorFragment extends Fragment implements PrinterListener {
    /*On android 6 scan blue tooth or network must be initialised after user has given permission*/
    private static final int REQUEST_ENABLE_BLUETOOTH = 0x1;
    /**
     * Both codes start the system Bluetooth-enable screen. The first leads to a scan for printers,
     * the second to connecting the saved printer; onActivityResult tells them apart.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH_PRINT = 0x2;
    /**
     * The timeout is passed to network discovery in scanPrinter. The retry constant is used as the
     * request code of the location permission request.
     */
    private static final int PRINTER_DISCOVERY_TIMEOUT = 10000, PRINTER_DISCOVERY_RETRY = 1;
    /**
     * Order matters: the index of each label is the `which` value handled in
     * setUserSelectedPosition, where 0 clears the saved printer, 1 starts Bluetooth and 2 starts
     * network.
     */
    public static String[] printer_selection_type = {"NONE", "BLUETOOTH", "NETWORK"};
    /**
     * Passed to newInstance. Any other value, including the default 0, makes onActivityCreated
     * close the fragment at once.
     */
    public static final int TYPE_CHOOSE_OPTION = 1, TYPE_PRINT = 2;

    /**
     * Preloaded from the saved printer, used to preselect a row in finishEvent, and overwritten
     * when the user confirms with OK.
     */
    private PrinterInfo selectedPrinter;
    private PrinterAdapter printerAdapter;
    private PrinterManager mPrinterManager;

    /**
     * The dialog-related views are rebound on every scanPrinterAndShowList call, and some are
     * nulled again by cancelRunningDialog.
     */
    private View coordinatorLayout, avi_loading_parent, printRetryButton;
    private ProgressBar printerLoader;
    private TextView printererrorText;
    private ListView printerList;
    private Dialog printerListDialog;
    private OnPrinterReady onPrinterReadyForPrintListener;

    private int typeOfOperation = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment;
     * finishEvent posts its list updates here.
     */
    Handler mHandler = new Handler();
    /**
     * Remembered so the retry button can replay the same type choice.
     */
    private int last_user_selected_type;
    /**
     * 1 means Bluetooth and 2 means network; it selects which "not found" hint the user sees.
     */
    private int last_scan_request_type = 0;

    public OnPrinterSelectListener onPrinterSelectListener;

    /**
     * The type goes into the arguments under "type", the same key onActivityCreated and
     * onSaveInstanceState use.
     */
    public static MTPrinterSelectorFragment newInstance(int type) {
        MTPrinterSelectorFragment printerFragment = new MTPrinterSelectorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        printerFragment.setArguments(bundle);
        return printerFragment;
    }

    /**
     * Added to the back stack so the popBackStack in closeDialog removes this fragment again.
     */
    public void showPrinter(FragmentManager fm, int containerId) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(containerId, this);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // avi_loading_parent is kept as the host view for the progress HUD that ConnectPrinter
        // shows while connecting.
        coordinatorLayout = inflater.inflate(R.layout.fragment_printer_selector, container, false);
        avi_loading_parent = coordinatorLayout.findViewById(R.id.avi_loading_parent);
        coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
        return coordinatorLayout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only when none was injected through setPrinterManager.
        if (mPrinterManager == null)
            mPrinterManager = new PrinterManager(getActivity());

        // getSavedPrinter reads preferences anew on each call, so this and the later checks all
        // see the current stored value.
        if (getSavedPrinter() != null)
            selectedPrinter = getSavedPrinter().getPrinter();
        /*Identify the type of action that we need to take*/
        if (savedInstanceState == null) {
            // Without restored state the arguments are used. onSaveInstanceState copies the
            // arguments into the state, so the type survives recreation either way.
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("type")) {
                typeOfOperation = savedInstanceState.getInt("type");
            }
        }
        if (typeOfOperation == TYPE_CHOOSE_OPTION) {
            /*Get user to choose a option*/
            showSelectionOptionToUser();
        } else if (typeOfOperation == TYPE_PRINT) {

            // Already connected: report ready and pop the fragment without finishing the activity.
            if (mPrinterManager.isConnect()) {
                if (onPrinterReadyForPrintListener != null)
                    onPrinterReadyForPrintListener.onPrinterReady();
                closeDialog(false);
                return;
            }

            if (getSavedPrinter() == null) {
                /*Ask user to select a option type*/
                showSelectionOptionToUser();
            } else {
                /*Try and connect to already saved option with printer*/
                if (getSavedPrinter().isBluetoothType()) {
                    // Set before connecting so a failed connection shows the Bluetooth hint in
                    // onPostExecute.
                    last_scan_request_type = 1;

                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter == null) {
                        createDialogBluetoothNoSupport();
                    } else if (!bluetoothAdapter.isEnabled()) {
                        Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // On success onActivityResult connects the saved printer. On refusal it
                        // shows a toast and finishes the activity.
                        startActivityForResult(bluetoothIntent, REQUEST_ENABLE_BLUETOOTH_PRINT);
                    } else {
                        connectAndPrintWithPrinter(getSavedPrinter().getPrinter());
                    }
                } else {
                    connectAndPrintWithPrinter(getSavedPrinter().getPrinter());
                }
            }
        } else {
            // Unknown operation type: nothing to do.
            closeDialog(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null printer closes right away. Otherwise the connection runs in the background and
     * ConnectPrinter.onPostExecute closes the fragment.
     */
    private void connectAndPrintWithPrinter(PrinterInfo printer) {
        if (printer == null) {
            closeDialog(false);
        } else {
            new ConnectPrinter().execute(printer);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the arguments so the "type" key is present in the bundle onActivityCreated
        // receives after recreation.
        if (getArguments() != null)
            outState.putAll(getArguments());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes share the refusal path; only on RESULT_OK do they split into scan or
        // connect.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH || requestCode == REQUEST_ENABLE_BLUETOOTH_PRINT) {
            if (resultCode == Activity.RESULT_OK) {
                /*Bluetooth enabled: scan for printers or connect to the saved one*/
                if (requestCode == REQUEST_ENABLE_BLUETOOTH)
                    registerToBluetooth();
                else
                    connectAndPrintWithPrinter(getSavedPrinter().getPrinter());

            } else {
                Toast.makeText(getActivity(), "We require Bluetooth permission to proceed further", Toast.LENGTH_LONG).show();
                closeDialog(true);
            }
        }
    }

    @Override
    public void finishEvent(PrinterEvent printerEvent) {
        int eventType = printerEvent.getEventType();
        // Only event types 1 and 2 are handled; any other event is ignored. The work is posted to
        // mHandler so the views are touched on the handler's thread.
        if (eventType == 1 || eventType == 2) {

            mHandler.post(() -> {
                ArrayList<PrinterInfo> list = new ArrayList<>();

                // The list stays empty when the manager reports null or no printers, so the else
                // branch below shows the error.
                if (mPrinterManager.getFoundPrinter() != null && mPrinterManager.getFoundPrinter().size() != 0) {
                    list = mPrinterManager.getFoundPrinter();
                    if (list == null)
                        list = new ArrayList<>();
                }
                // The dialog may have been dismissed by cancelRunningDialog, which nulls
                // printerLoader and printerList, so the views are only touched while the dialog
                // reference exists.
                if (printerListDialog != null) {
                    printerLoader.setVisibility(View.GONE);
                    hideErrorMessageDialog();
                }
                // With no selected printer the first result is preselected. For example, with two
                // printers found and none saved, row 0 is highlighted.
                if (list.size() >= 1) {
                    if (printerListDialog != null) {
                        if (selectedPrinter == null)
                            printerAdapter = new PrinterAdapter(getActivity(), list, list.get(0));
                        else
                            printerAdapter = new PrinterAdapter(getActivity(), list, selectedPrinter);
                        printerList.setAdapter(printerAdapter);
                    }

                } else {
                    // After a Bluetooth scan (type 1) the message adds the hint about the
                    // printer's button.
                    if (last_scan_request_type == 1)
                        showErrorMessageOnDialog("No Printers available. Hold on the button in the bottom of the printer");
                    else
                        showErrorMessageOnDialog("No Printers available.");
                }
            });
        }
    }

    private void showSelectionOptionToUser() {
        // The saved printer decides the preselected row. No saved printer gives "NONE", index 0; a
        // saved printer with an empty Bluetooth address gives "NETWORK", index 2.
        int selectedIndex = getIndexofType(getSelectedPrinterType());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Tapping a row dismisses the chooser and acts on it at once. CANCEL and the back key
            // both close the fragment and finish the activity.
            builder.setTitle("Select Type").setSingleChoiceItems(printer_selection_type, selectedIndex, (dialog, which) -> {
                setUserSelectedPosition(which);
                dialog.dismiss();
            })
                    .setNegativeButton("CANCEL", (dialog, which) -> {
                        dialog.dismiss();
                        closeDialog(true);
                    }).setOnCancelListener(dialog -> {
                closeDialog(true);
            }).show();
        }

    }

    private void setUserSelectedPosition(int which) {
        last_user_selected_type = which;
        // "NONE" removes the stored printer, tells the listener and finishes the activity.
        if (which == 0) {
            if (getActivity() != null)
                PreferenceHelper.Companion.getInstance(getActivity()).removePrinterInformation();
            if (onPrinterSelectListener != null)
                onPrinterSelectListener.onPrinterSelect();
            closeDialog(true);

        } else if (which == 1) {
            // From Android M on, Bluetooth discovery runs only after fine location is granted. The
            // answer arrives in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PRINTER_DISCOVERY_RETRY);
                } else {
                    registerToBluetooth();
                }
            } else {
                registerToBluetooth();
            }
        } else if (which == 2) {
            // Network discovery starts only with Wi-Fi or Ethernet connected; otherwise the
            // activity is finished after a toast.
            if(NetworkUtil.isConnectedToWifiOrEthernet(getActivity()))
                scanPrinterAndShowList(2);
            else {
                Toast.makeText(getActivity(),"Please check your Wifi connection and try again.",Toast.LENGTH_LONG).show();
                closeDialog(true);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is requested only from the Bluetooth option, so a grant continues with
        // registerToBluetooth. A denial or an empty result array finishes the host activity.
        boolean accepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (accepted) {
            registerToBluetooth();
        } else {
            getActivity().finish();
        }
    }

    /**
     * No adapter shows a toast and finishes. A disabled adapter opens the enable screen, and on
     * success onActivityResult calls this method again, which then reaches the scan branch.
     */
    private void registerToBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            createDialogBluetoothNoSupport();
        } else if (!bluetoothAdapter.isEnabled()) {
            Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bluetoothIntent, REQUEST_ENABLE_BLUETOOTH);
        } else {
            scanPrinterAndShowList(1);
        }
    }

    /**
     * A new dialog is built on each call, as wide as the display and as tall as its content, and
     * the scan starts only after it is shown.
     */
    public void scanPrinterAndShowList(int printingRequestType) {
        printerListDialog = new Dialog(getActivity(), R.style.DialogTheme);
        printerListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        printerListDialog.setContentView(R.layout.dialog_printer_inflate);
        Window window = printerListDialog.getWindow();
        // The later setCancelable(true) makes the back key cancel again, while touches outside
        // still do not close the dialog.
        printerListDialog.setCanceledOnTouchOutside(false);
        printerListDialog.setCancelable(false);
        Point point = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(point);
        window.setLayout(point.x, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvTitle = printerListDialog.findViewById(R.id.dialogHeader);
        tvTitle.setText("Select Printer");
        printerList = printerListDialog.findViewById(R.id.dialogList);
        printerList.invalidate();
        printerListDialog.setCancelable(true);
        printererrorText = printerListDialog.findViewById(R.id.errorText);
        printererrorText.setVisibility(View.GONE);

        printRetryButton = printerListDialog.findViewById(R.id.retryButton);
        printRetryButton.setVisibility(View.GONE);
        printRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry dismisses this dialog and replays the last type choice, which repeats the
                // permission, Bluetooth or Wi-Fi checks and builds a new dialog.
                cancelRunningDialog();
                setUserSelectedPosition(last_user_selected_type);
            }
        });

        printerLoader = printerListDialog.findViewById(R.id.printerLoading);
        printerLoader.setVisibility(View.GONE);

        printerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only marks the choice; it is saved when OK is pressed.
                printerAdapter.setSelectedPos(position);
            }
        });

        printerListDialog.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null adapter means no scan results ever arrived, so OK just closes.
                if (printerAdapter != null) {
                    int pos = printerAdapter.getSelectedPos();
                    // The range check skips an unset or stale position that does not match the
                    // current list.
                    if (pos >= 0 && printerAdapter.getCount() > pos) {
                        selectedPrinter = printerAdapter.getItem(pos);

                        if (selectedPrinter != null) {
                            // Stored as a PrinterType so later getSavedPrinter calls, including
                            // the print path, find this printer.
                            PreferenceHelper.Companion.getInstance(getContext()).savePrinterInformation(new PrinterType(selectedPrinter));
                            if (onPrinterSelectListener != null)
                                onPrinterSelectListener.onPrinterSelect();
                        }

                        // In print mode the chosen printer is also connected in the background,
                        // and ConnectPrinter reports the outcome.
                        if (typeOfOperation == TYPE_PRINT) {
                            connectAndPrintWithPrinter(selectedPrinter);
                            closeDialog(false);
                        } else
                            closeDialog(false);

                    } else {
                        // In print mode without a valid pick the dialog stays open and the user is
                        // prompted to choose.
                        if (typeOfOperation == TYPE_PRINT) {
                            if (onPrinterReadyForPrintListener != null)
                                onPrinterReadyForPrintListener.showMessageToUser("Please select a Printer type to print");
                        } else
                            closeDialog(false);
                    }
                } else {
                    closeDialog(false);
                }
            }

        });

        // Cancel closes the fragment and finishes the activity.
        printerListDialog.findViewById(R.id.cancelBtn).setOnClickListener(view -> {
            closeDialog(true);
        });

        printerListDialog.show();
        scanPrinter(printingRequestType);

    }

    /**
     * Any running discovery is cancelled first so only one scan runs. The request type is recorded
     * only once discovery has actually started.
     */
    private void scanPrinter(int printingRequestType) {
        hideErrorMessageDialog();
        printerLoader.setVisibility(View.VISIBLE);
        mPrinterManager.cancelDiscoveryPrinter();
        if (printingRequestType == 1) {
            try {
                // Bluetooth discovery is given the application context, not the activity.
                mPrinterManager.startDiscoveryPrinter(this, getActivity().getApplicationContext());
                last_scan_request_type = printingRequestType;
            } catch (PrinterException e) {
                e.printStackTrace();
                printerLoader.setVisibility(View.GONE);
                showErrorMessageOnDialog("No Printers available.");
            }
        } else if (printingRequestType == 2) {
            try {
                // Network discovery receives PRINTER_DISCOVERY_TIMEOUT, which is 10000, as its
                // timeout argument.
                mPrinterManager.startDiscoveryPrinter(this, 1, PRINTER_DISCOVERY_TIMEOUT);
                last_scan_request_type = printingRequestType;
            } catch (PrinterException e) {
                e.printStackTrace();
                printerLoader.setVisibility(View.GONE);
                showErrorMessageOnDialog("No Printers available.");
            }
        } else {
            // Any type other than 1 or 2 just hides the loader without scanning.
            printerLoader.setVisibility(View.GONE);
        }
    }

    /**
     * A saved printer with an empty Bluetooth address counts as a network printer.
     */
    public String getSelectedPrinterType() {
        PrinterType printer = getSavedPrinter();
        if (printer != null) {
            if (TextUtils.isEmpty(printer.getmPrinterBluetoothAddress()))
                return printer_selection_type[2];
            else
                return printer_selection_type[1];
        } else {
            return printer_selection_type[0];
        }
    }

    public PrinterType getSavedPrinter() {
        return PreferenceHelper.Companion.getInstance(getContext()).getPrinterInformation();
    }

    /**
     * An unmatched label returns 0, so the chooser preselects "NONE".
     */
    public int getIndexofType(String type) {
        for (int i = 0; i < printer_selection_type.length; i++) {
            if (printer_selection_type[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    private void createDialogBluetoothNoSupport() {
        Toast.makeText(getActivity(), "Bluetooth not supported", Toast.LENGTH_LONG).show();
        closeDialog(true);
    }

    /**
     * Discovery is stopped only in choose mode. The activity is finished only when asked and when
     * a fragment manager is still attached.
     */
    private void closeDialog(boolean finishActivity) {
        if (typeOfOperation == TYPE_CHOOSE_OPTION)
            mPrinterManager.cancelDiscoveryPrinter();
        cancelRunningDialog();
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
            if (finishActivity)
                getActivity().finish();
        }
    }

    /**
     * Swaps the list for the message and a retry button. Both this and hideErrorMessageDialog do
     * nothing once the dialog reference is cleared.
     */
    public void showErrorMessageOnDialog(String text) {
        if (printerListDialog != null) {
            printererrorText.setText(text);
            printererrorText.setVisibility(View.VISIBLE);
            printRetryButton.setVisibility(View.VISIBLE);
            printerList.setVisibility(View.INVISIBLE);
        }
    }

    public void hideErrorMessageDialog() {
        if (printerListDialog != null) {
            printererrorText.setVisibility(View.GONE);
            printRetryButton.setVisibility(View.GONE);
            printerList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the references only when the dialog is showing, so finishEvent and the error helpers
     * then take their null-dialog branch.
     */
    void cancelRunningDialog() {
        if (printerListDialog != null && printerListDialog.isShowing()) {
            printerListDialog.dismiss();
            printerListDialog = null;
            printerLoader = null;
            printerList = null;
        }
    }

    public void setOnPrinterSelectListener(OnPrinterSelectListener onPrinterSelectListener) {
        this.onPrinterSelectListener = onPrinterSelectListener;
    }

    public OnPrinterSelectListener getOnPrinterSelectListener() {
        return onPrinterSelectListener;
    }

    public void setOnPrinterReadyForPrintListener(OnPrinterReady onPrinterReadyForPrintListener) {
        this.onPrinterReadyForPrintListener = onPrinterReadyForPrintListener;
    }

    public OnPrinterReady getOnPrinterReadyForPrintListener() {
        return onPrinterReadyForPrintListener;
    }

    /**
     * Injecting a manager makes onActivityCreated skip creating its own.
     */
    public void setPrinterManager(PrinterManager printerManager) {
        this.mPrinterManager = printerManager;
    }

    /**
     * Shows the HUD on the main thread in onPreExecute, connects on a background thread, then
     * reports and closes on the main thread.
     */
    private class ConnectPrinter extends AsyncTask<PrinterInfo, Void, Boolean> {
        private MTProgressHUDView indicator;
        PrinterInfo printer_info;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            indicator = MTProgressHUDView.progressHUD(avi_loading_parent);
            indicator.show();
        }

        @Override
        protected Boolean doInBackground(PrinterInfo... printer) {
            // Only the first argument is used; it is kept so onPostExecute can show the model
            // name.
            printer_info = printer[0];
            return connectPrinter(printer[0]);
        }

        private boolean connectPrinter(PrinterInfo printer) {
            // Starts as connected. An empty Bluetooth address means connecting by IP address. The
            // model code passed is 301 when the model name contains "F10" and 295 otherwise.
            boolean connection = true;
            try {
                /*Check type is bluetooth or network*/
                if (TextUtils.isEmpty(printer.getBluetoothAddress()))
                    mPrinterManager.connect(printer.getPrinterModelName().contains("F10") ? 301 : 295, printer.getIpAddress());
                else {
                    mPrinterManager.connect(printer.getPrinterModelName().contains("F10") ? 301 : 295, printer.getBluetoothAddress(), true);
                }

            } catch (PrinterException e) {
                e.printStackTrace();
                System.out.println("Error code::" + e.getErrorCode());
                // Exceptions with codes -11 or -9999 still count as connected; any other code
                // counts as a failure.
                if (e.getErrorCode() == -11 || e.getErrorCode() == -9999)
                    connection = true;
                else
                    connection = false;
            }
            return connection;
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            super.onPostExecute(connected);
            /*Notify the listener about the connection result*/

            if (connected) {
                indicator.hide();
                if (onPrinterReadyForPrintListener != null) {
                    onPrinterReadyForPrintListener.onPrinterReady();
                    if (typeOfOperation == TYPE_CHOOSE_OPTION)
                        onPrinterReadyForPrintListener.showMessageToUser(printer_info.getPrinterModelName() + " printer has been connected");
                }

            } else {
                indicator.hide();
                if (onPrinterReadyForPrintListener != null) {
                    // Failure text follows the last scan type, so a Bluetooth failure includes the
                    // button hint.
                    if (last_scan_request_type == 1)
                        onPrinterReadyForPrintListener.showMessageToUser("Printer not connected. Hold on the button in the bottom of the printer");
                    else
                        onPrinterReadyForPrintListener.showMessageToUser("Printer not found, are you connected to same network as printer.");
                }
            }

            // Closes without finishing the activity whether or not the connection succeeded.
            closeDialog(false);
        }
    }

    /**
     * Fired after a printer is saved from the list or the saved printer is cleared through "NONE".
     */
    public interface OnPrinterSelectListener {
        public void onPrinterSelect();
    }

    /**
     * Receives the print-ready signal and any message meant for the user on the print and connect
     * paths.
     */
    public interface OnPrinterReady {
        public void onPrinterReady();

        public void showMessageToUser(String message);
    }
}

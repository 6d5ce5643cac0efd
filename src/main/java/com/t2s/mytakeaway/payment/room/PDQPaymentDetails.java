package com.t2s.mytakeaway.payment.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "pdqpaymentdetails")
public class PDQPaymentDetails {

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The column name differs from the field name, and the insert and read SQL in
     * PDQPaymentDao_Impl refer to it as refunded_date.
     */
    @ColumnInfo(name = "refunded_date")
    String refundedDate;

    public String getRefundedDate() {
        return refundedDate;
    }

    public void setRefundedDate(String refundedDate) {
        this.refundedDate = refundedDate;
    }

    public String getTouchday() {
        return touchday;
    }

    public void setTouchday(String touchday) {
        this.touchday = touchday;
    }

    String touchday;

    String time;
    // 0- Not send to server; 1- sync with server
    @ColumnInfo(name = "server_updated")
    public int serverUpdated = 0;

    /**
     * Leaving this at 0 before insert makes the INSERT's nullif(?, 0) store NULL, so SQLite
     * assigns the next id; a nonzero value is inserted as given and aborts on a clash.
     */
    @PrimaryKey(autoGenerate = true)
    private int uniqueId;

    public String getTime() {
        return time;
    }

    /**
     * Used when rows are read back, so the entity carries the id that updateSyncComplete expects.
     */
    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    @ColumnInfo(name = "uti")
    String uniqueTransationInfo;

    public String getUniqueTransationInfo() {
        return uniqueTransationInfo;
    }

    public void setUniqueTransationInfo(String uniqueTransationInfo) {
        this.uniqueTransationInfo = uniqueTransationInfo;
    }

    @ColumnInfo(name = "refunded_id")
    String refundedId;

    public String getRefundedId() {
        return refundedId;
    }

    public void setRefundedId(String refundedId) {
        this.refundedId = refundedId;
    }

    /**
     * The amount is kept as text, and nothing in this class parses or checks its format.
     */
    @ColumnInfo(name = "amount")
    String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @ColumnInfo(name = "currency")
    String currency;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @ColumnInfo(name = "authMode")
    String authMode;

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    /**
     * The column names Mid and Tid keep their capitals, and the SQL in PDQPaymentDao_Impl uses
     * them exactly so.
     */
    @ColumnInfo(name = "Mid")
    String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @ColumnInfo(name = "Tid")
    String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @ColumnInfo(name = "flightreference")
    String flightReference;

    public String getFlightReference() {
        return flightReference;
    }

    public void setFlightReference(String flightReference) {
        this.flightReference = flightReference;
    }

    @ColumnInfo(name = "receiptnumber")
    String receiptnumber;

    public String getReceiptnumber() {
        return receiptnumber;
    }

    public void setReceiptnumber(String receiptnumber) {
        this.receiptnumber = receiptnumber;
    }

    @ColumnInfo(name = "authcode")
    String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @ColumnInfo(name = "merchanttokenid")
    String merchanttokenid;

    public String getMerchanttokenid() {
        return merchanttokenid;
    }

    public void setMerchanttokenid(String merchanttokenid) {
        this.merchanttokenid = merchanttokenid;
    }

    /**
     * Private with accessors, so Room reads and writes it through getTrasType and setTrasType
     * rather than through the field.
     */
    @ColumnInfo(name = "trasType")
    private String trasType;

    public void setTrasType(String transType) {
        this.trasType = transType;
    }
    public String getTrasType() {
        return trasType;
    }

    /**
     * Independent of the time and touchday columns; each is a separate string column.
     */
    @ColumnInfo(name = "transaction_time")
    private String transactionTime;

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }
    public String getTransactionTime() {
        return transactionTime;
    }

    @ColumnInfo(name = "refunded_trans_id")
    String refundedTransId;

    public String getRefundedTransId() {
        return refundedTransId;
    }

    public void setRefundedTransId(String refundedTransId) {
        this.refundedTransId = refundedTransId;
    }
}

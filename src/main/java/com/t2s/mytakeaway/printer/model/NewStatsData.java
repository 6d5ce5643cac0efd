/*
 * Holds one set of order statistics decoded by Gson, with a NewStatsDataModel for each fixed
 * category (order types, payment methods, online and offline channels, rejected orders). Provider
 * figures arrive as a JSON object whose keys are provider names. They are therefore kept as a raw
 * JsonElement and turned into StatsViewModel rows only when getListOfProvider is called. That
 * method parses each entry, formats its total and percent for display, and names the row after its
 * key.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.t2s.mytakeaway.printer.utils.ModelUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

// this model is constructed on the basis of the json came from the backend
public class NewStatsData {

    @SerializedName("restaurant")
    NewStatsDataModel restaurantData;

    @SerializedName("waiting")
    NewStatsDataModel waitingData;

    @SerializedName("delivery")
    NewStatsDataModel deliveryData;

    @SerializedName("collection")
    NewStatsDataModel collectionData;

    @SerializedName("card")
    NewStatsDataModel cardData;

    @SerializedName("card_at_shop")
    NewStatsDataModel cardAtShopData;

    @SerializedName("cash")
    NewStatsDataModel cashData;

    @SerializedName("foodhub")
    NewStatsDataModel foodhubData;

    @SerializedName("bigfoodie")
    NewStatsDataModel bigfoodieData;

    @SerializedName("online_website")
    NewStatsDataModel onlineWebsite;

    @SerializedName("online")
    NewStatsDataModel onlineData;

    @SerializedName("offline")
    NewStatsDataModel offlineData;

    @SerializedName("rejected")
    NewStatsDataModel rejectedData;

    @SerializedName("online_mobile")
    NewStatsDataModel onlineMobileApp;

    /**
     * Left undecoded because its keys are not fixed; null when the JSON has no providers key.
     */
    @SerializedName("providers")
    JsonElement providers;

    public NewStatsDataModel getDeliveryData() {
        return deliveryData;
    }

    public void setDeliveryData(NewStatsDataModel deliveryData) {
        this.deliveryData = deliveryData;
    }

    public NewStatsDataModel getCollectionData() {
        return collectionData;
    }

    public void setCollectionData(NewStatsDataModel collectionData) {
        this.collectionData = collectionData;
    }

    public NewStatsDataModel getWaitingData() {
        return waitingData;
    }

    public void setWaitingData(NewStatsDataModel waitingData) {
        this.waitingData = waitingData;
    }

    public NewStatsDataModel getRestaurantData() {
        return restaurantData;
    }

    public void setRestaurantData(NewStatsDataModel restaurantData) {
        this.restaurantData = restaurantData;
    }

    public NewStatsDataModel getCardData() {
        return cardData;
    }

    public void setCardData(NewStatsDataModel cardData) {
        this.cardData = cardData;
    }

    public NewStatsDataModel getCardAtShopData() {
        return cardAtShopData;
    }

    public void setCardAtShopData(NewStatsDataModel cardAtShopData) {
        this.cardAtShopData = cardAtShopData;
    }

    public NewStatsDataModel getCashData() {
        return cashData;
    }

    public void setCashData(NewStatsDataModel cashData) {
        this.cashData = cashData;
    }

    public NewStatsDataModel getFoodhubData() {
        return foodhubData;
    }

    public void setFoodhubData(NewStatsDataModel foodhubData) {
        this.foodhubData = foodhubData;
    }

    public NewStatsDataModel getOnlineData() {
        return onlineData;
    }

    public void setOnlineData(NewStatsDataModel onlineData) {
        this.onlineData = onlineData;
    }

    public NewStatsDataModel getOfflineData() {
        return offlineData;
    }

    public void setOfflineData(NewStatsDataModel offlineData) {
        this.offlineData = offlineData;
    }

    public NewStatsDataModel getRejectedData() {
        return rejectedData;
    }

    public void setRejectedData(NewStatsDataModel rejectedData) {
        this.rejectedData = rejectedData;
    }

    public NewStatsDataModel getOnlineWebsite() {
        return onlineWebsite;
    }

    public void setOnlineWebsite(NewStatsDataModel onlineWebsite) {
        this.onlineWebsite = onlineWebsite;
    }

    public NewStatsDataModel getBigfoodieData() {
        return bigfoodieData;
    }

    public NewStatsDataModel getOnlineMobileApp() {
        return onlineMobileApp;
    }

    public void setOnlineMobileApp(NewStatsDataModel onlineMobileApp) {
        this.onlineMobileApp = onlineMobileApp;
    }

    /**
     * Returns one row per key of the providers object, in JSON key order. The list is empty when
     * providers is absent or is not an object, e.g. an array. For an entry
     * {"total":"12.50","percent":"30"} under key "north", the row gets its total rewritten by
     * ModelUtil.addCurrencyToString, percent "30%" and name "north".
     */
    public ArrayList<StatsViewModel> getListOfProvider(){
        ArrayList<StatsViewModel> list = new ArrayList<>();
         if(providers != null && providers.isJsonObject()){
             Set<Map.Entry<String, JsonElement>> entrySet = providers.getAsJsonObject().entrySet();
             for(Map.Entry<String,JsonElement> entry: entrySet){
                 Gson gson = new Gson();
                 StatsViewModel model = null;
                 // A JsonSyntaxException from fromJson is printed and swallowed, leaving model
                 // null. The entry still adds that null to the list, so callers must allow null
                 // rows.
                 try {
                     model = gson.fromJson(entry.getValue(), StatsViewModel.class);
                     model.total = ModelUtil.addCurrencyToString(null,model.total);
                     // Uses string concatenation, so a missing percent becomes "null%" rather than
                     // failing.
                     model.percent = model.percent + "%";
                     // The key, not any name field inside the entry, supplies the row's name,
                     // overwriting whatever Gson decoded.
                     model.name = entry.getKey();
                 } catch (JsonSyntaxException e) {
                     e.printStackTrace();
                 }
                 list.add(model);
             }
         }

        return list;
    }

}

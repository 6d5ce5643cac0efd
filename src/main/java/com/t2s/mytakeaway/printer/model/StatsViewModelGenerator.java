/*
 * Builds the rows of a sales statistics screen from a NewStatsDataArray and the takeaway settings.
 * The constructor copies each non-null category of each stats entry into a titled StatsViewModel
 * field and derives a Total row from the second entry. It then calls getListOfModelsToDisplay
 * once, which fixes the row order in list_to_display. That method fills any missing category with
 * a zero placeholder and inserts null entries between groups, so whatever renders the list meets
 * nulls as separators. The fields also carry Gson key names.
 */
package com.t2s.mytakeaway.printer.model;

import com.google.gson.annotations.SerializedName;
import com.t2s.mytakeaway.printer.utils.ModelUtil;

import java.util.ArrayList;

public class StatsViewModelGenerator {

    /**
     * Set once in the constructor; contains null entries as group separators.
     */
    public final ArrayList<StatsViewModel> list_to_display;
    @SerializedName("delivery")
    StatsViewModel deliveryData;

    @SerializedName("collection")
    StatsViewModel collectionData;

    @SerializedName("waiting")
    StatsViewModel waitingData;

    @SerializedName("restaurant")
    StatsViewModel restaurantData;

    @SerializedName("card")
    StatsViewModel cardData;
    
    @SerializedName("card_at_shop")
    StatsViewModel cardAtShopData;

    @SerializedName("cash")
    StatsViewModel cashData;

    @SerializedName("foodhub")
    StatsViewModel foodhubData;

    @SerializedName("bigfoodie")
    StatsViewModel bigfoodieData;

    /**
     * The Gson key keeps the spaces and dash as the JSON sends them, while the row title built for
     * it is the shorter "Online - Web".
     */
    @SerializedName("Online - Website")
    StatsViewModel onlineWebsiteData;

    @SerializedName("offline")
    StatsViewModel offlineData;

    @SerializedName("total")
    StatsViewModel totalData;

    @SerializedName("rejected")
    StatsViewModel rejectedData;

    @SerializedName("providers")
    ArrayList<StatsViewModel> providers;

    @SerializedName("Online - App")
    StatsViewModel onlineMobileApp;

    @SerializedName("online")
    StatsViewModel onlineData;

    /**
     * settingsData and its country must be non-null, because getListOfModelsToDisplay always reads
     * the country id; a null newStatsDataArray yields a list made only of placeholders and
     * separators.
     */
    public StatsViewModelGenerator(SettingsData settingsData, NewStatsDataArray newStatsDataArray) {
        if (newStatsDataArray != null) {
            ArrayList<NewStatsData> stats_data = newStatsDataArray.getStatsData();
            // Entries are walked in order and each category assignment overwrites the last, so if
            // entries 0 and 1 both carry cash data, the Cash row shows entry 1's figures.
            for (int index = 0; index < stats_data.size(); index++) {
                NewStatsData individualData = stats_data.get(index);
                if (individualData.getDeliveryData() != null) {
                    deliveryData = getStats("Delivery", individualData.getDeliveryData());
                }
                if (individualData.getRestaurantData() != null) {
                    // The title depends on client type: "Dine-In" for Eat-Appy clients, otherwise
                    // "Restaurant".
                    restaurantData = getStats(settingsData.isEatAppyTakeaway()? "Dine-In" : "Restaurant", individualData.getRestaurantData());
                }
                if (individualData.getWaitingData() != null) {
                    waitingData = getStats("In-store", individualData.getWaitingData());
                }
                if (individualData.getCollectionData() != null) {
                    collectionData = getStats("Collection", individualData.getCollectionData());
                }
                if (individualData.getCardAtShopData() != null) {
                    cardAtShopData = getStats("Card At Shop", individualData.getCardAtShopData());
                }
                if (individualData.getCardData() != null) {
                    cardData = getStats("Card", individualData.getCardData());
                }
                if (individualData.getCashData() != null) {
                    cashData = getStats("Cash", individualData.getCashData());
                }
                if (individualData.getFoodhubData() != null) {
                    foodhubData = getStats("Foodhub", individualData.getFoodhubData());
                }
                if (individualData.getBigfoodieData() != null) {
                    bigfoodieData = getStats("Bigfoodie", individualData.getBigfoodieData());
                }
                if (individualData.getOfflineData() != null) {
                    offlineData = getStats("Offline", individualData.getOfflineData());
                }
                // The provider list is taken as it is, without retitling or formatting, and only
                // when it is non-empty.
                if (individualData.getListOfProvider() != null && individualData.getListOfProvider().size() > 0) {
                    providers = individualData.getListOfProvider();
                }


                if (individualData.getOnlineWebsite() != null) {
                    onlineWebsiteData = getStats("Online - Web", individualData.getOnlineWebsite());
                }
                if (individualData.getOnlineMobileApp() != null) {
                    onlineMobileApp = getStats("Online - App", individualData.getOnlineMobileApp());
                }

                // Cancelled rows show no percentage, so the percentage that getStats builds is
                // blanked.
                if (individualData.getRejectedData() != null) {
                    rejectedData = getStats("Cancelled", individualData.getRejectedData());
                    if(rejectedData != null){
                        rejectedData.percent = "";
                    }
                }
            }
            // the total row is built from the second entry
            if(stats_data.size() > 1){
                NewStatsData individualData = stats_data.get(1);
                // Requires card, card-at-shop and cash data in that entry, each with an integer
                // order string and a numeric total string; a null category or unparsable text
                // throws. Example: orders "3", "1" and "6" give 10, and totals "12.50", "4.00" and
                // "20.00" give 36.5, which is then formatted by ModelUtil.convertDoubleToCurrency.
                int order = Integer.parseInt(individualData.getCardData().getOrders()) + Integer.parseInt(individualData.getCardAtShopData().getOrders()) + Integer.parseInt(individualData.getCashData().getOrders());
                double total = Double.parseDouble(individualData.getCardData().getTotal()) + Double.parseDouble(individualData.getCardAtShopData().getTotal() ) +Double.parseDouble(individualData.getCashData().getTotal());
                StatsViewModel totalStats = new StatsViewModel();
                totalStats.name = "Total";
                totalStats.orders = "" + order;
                totalStats.total = ModelUtil.convertDoubleToCurrency(null, total);
                totalStats.percent = "";
                totalData = totalStats;
            }

        }
        list_to_display = getListOfModelsToDisplay(settingsData);
    }

    /**
     * Placeholder for a category with no data: zero orders, a zero total formatted by ModelUtil,
     * and "0%"; the Total and Cancelled placeholders clear the percent afterwards.
     */
    private StatsViewModel getDummyStats(String title) {
        StatsViewModel stats = new StatsViewModel();
        stats.name = title;
        stats.orders = "0";
        stats.total = ModelUtil.convertDoubleToCurrency(null, 0);
        stats.percent = "0%";
        return stats;
    }

    /**
     * Orders are copied as given, the total string is passed to ModelUtil.addCurrencyToString, and
     * the percent gets a '%' appended, so "25" becomes "25%".
     */
    private StatsViewModel getStats(String title, NewStatsDataModel newStatsDataModel) {
        StatsViewModel stats = new StatsViewModel();
        stats.name = title;
        stats.orders = newStatsDataModel.getOrders();
        stats.total = ModelUtil.addCurrencyToString(null, newStatsDataModel.getTotal());
        stats.percent = newStatsDataModel.getPercent() + "%";
        return stats;
    }

    /**
     * Assembles the rows in a fixed order: payment methods with Total, then online channels,
     * Offline and third-party providers, then order types, then Cancelled, each group followed by
     * a null separator. Every fixed category listed here yields a row, real or placeholder, except
     * Foodhub and Bigfoodie, which depend on the country and on ModelUtil.isBiggFoodieTakeAway.
     */
    public ArrayList<StatsViewModel> getListOfModelsToDisplay(SettingsData settingsData){
        ArrayList<StatsViewModel> list = new ArrayList<>();

        if(getCashData() == null){
            list.add(getDummyStats("Cash"));
        } else{
            list.add(getCashData());
        }

        if(getCardData() == null){
            list.add(getDummyStats("Card"));
        } else {
            list.add(getCardData());
        }
        if(getCardAtShopData() == null){
            list.add(getDummyStats("Card At Shop"));
        } else {
            list.add(getCardAtShopData());
        }
        if(getTotalData() == null){
            StatsViewModel dummyStats = getDummyStats("Total");
            dummyStats.percent = "";
            list.add(dummyStats);
        } else {
            list.add(getTotalData());
        }

        // Null entries mark group boundaries, four in all, the last one closing the list.
        list.add(null);

        if(getOnlineWebsiteData() == null){
            list.add(getDummyStats("Online - Web"));
        } else {
            list.add(getOnlineWebsiteData());
        }

        if(getOnlineMobileApp() == null){
            list.add(getDummyStats("Online - App"));
        } else {
            list.add(getOnlineMobileApp());
        }
        // Foodhub rows, and Bigfoodie rows if ModelUtil.isBiggFoodieTakeAway agrees, appear only
        // for country ids "1" and "7"; the id must be non-null.
        if(settingsData.getCountry().id.equals("1") || settingsData.getCountry().id.equals("7")) {
            if(getFoodhubData() == null){
                list.add(getDummyStats("Foodhub"));
            } else {
                list.add(getFoodhubData());
            }

            if(ModelUtil.isBiggFoodieTakeAway(settingsData)){
                if(getBigfoodieData() == null){
                    list.add(getDummyStats("Bigfoodie"));
                } else{
                    list.add(getBigfoodieData());
                }
            }
        }
        if(getOfflineData() == null){
            list.add(getDummyStats("Offline"));
        } else {
            list.add(getOfflineData());
        }

        // Provider rows are appended unchanged and only when the data supplied them; no
        // placeholder stands in for them.
        if(getListOfThirdPartyProviders() != null && !getListOfThirdPartyProviders().isEmpty()){
            list.addAll(getListOfThirdPartyProviders());
        }




        list.add(null);

        if(getDeliveryData() == null){
            list.add(getDummyStats("Delivery"));
        } else {
            list.add(getDeliveryData());
        }
        if(getCollectionData() == null){
            list.add(getDummyStats("Collection"));
        } else {
            list.add(getCollectionData());
        }
        if(getWaitingData() == null){
            list.add(getDummyStats("In-store"));
        } else {
            list.add(getWaitingData());
        }
        // The placeholder is titled "Restaurant" even for clients whose real row would be titled
        // "Dine-In".
        if(getRestaurantData() == null){
            list.add(getDummyStats("Restaurant"));
        } else {
            list.add(getRestaurantData());
        }

        list.add(null);

        // The placeholder percent is cleared to match the real Cancelled row.
        if(getRejectedData() == null){
            StatsViewModel dummyStats = getDummyStats("Cancelled");
            dummyStats.percent = "";
            list.add(dummyStats);
        } else {
            list.add(getRejectedData());
        }

        list.add(null);

        return list;
    }

    public StatsViewModel getDeliveryData() {
        return deliveryData;
    }

    public StatsViewModel getCollectionData() {
        return collectionData;
    }

    public StatsViewModel getWaitingData() {
        return waitingData;
    }

    public StatsViewModel getRestaurantData() {
        return restaurantData;
    }

    public StatsViewModel getCardData() {
        return cardData;
    }
    
    public StatsViewModel getCardAtShopData() {
        return cardAtShopData;
    }

    public StatsViewModel getCashData() {
        return cashData;
    }

    public StatsViewModel getFoodhubData() {
        return foodhubData;
    }

    public StatsViewModel getOnlineWebsiteData() {
        return onlineWebsiteData;
    }

    public StatsViewModel getOfflineData() {
        return offlineData;
    }

    public StatsViewModel getTotalData() {
        return totalData;
    }

    public StatsViewModel getRejectedData() {
        return rejectedData;
    }

    public ArrayList<StatsViewModel> getListOfThirdPartyProviders() {
        return providers;
    }

    public StatsViewModel getOnlineMobileApp() {
        return onlineMobileApp;
    }

    public StatsViewModel getBigfoodieData() {
        return bigfoodieData;
    }

    public void setOnlineMobileApp(StatsViewModel onlineMobileApp) {
        this.onlineMobileApp = onlineMobileApp;
    }

    public StatsViewModel getOnlineData() {
        return onlineData;
    }
}

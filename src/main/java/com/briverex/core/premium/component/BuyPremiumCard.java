/*
 * Loads the current app's products as a background network job, then lists each active product
 * with its price in a two-column table. Choosing a product records its sku and attaches the buy
 * button, which sends a request for that sku and shows a payment-failed dialog on failure. With a
 * single product the choice is made automatically. On iOS a restore button opens the purchases
 * card with an immediate refresh.
 */
package com.briverex.core.premium.component;

import button.ButtonContent;
import button.IconButton;
import content.PlainText;
import content.TextContent;
import element.HtmlWrapper;
import layout.Separator;
import button.LinkButton;
import app.modal.MessageDialog;
import app.page.AppRoot;
import app.page.UiComponent;
import store.Product;
import store.ProductCatalog;
import app.ui.AppBridge;
import app.ui.AppFacade;

import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.job.CardWithNetworkJob;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.framework.OS;

import java.util.List;

public class BuyPremiumCard extends CardWithNetworkJob<List<Product>> {

    private final ButtonContent buyButton;
    private String selectedSku = null;

    public BuyPremiumCard() {
        super("premium.button");
        final BuyPremiumCard myThis = this;
        // The button is created once but only attached by selectProduct, so it cannot be pressed
        // before a sku is chosen.
        buyButton = new ButtonContent("premium.button", () -> myThis.purchase());
    }

    private void selectProduct(String aSku) {
        selectedSku = aSku;
        // Guards against adding the same button again when the user picks another product; only
        // selectedSku changes.
        if (!buyButton.isAttached()) {
            addChild(buyButton);
        }
    }

    private void purchase() {
        AppFacade.sendRequest(selectedSku,
                () -> AppBridge.runInContext(() -> new MessageDialog("application.payment.failed")));
    }

    @Override
    protected List<Product> doJob() {
        return new ProductCatalog().listProducts(AppFacade.getApp());
    }

    @Override
    protected void handleJobResult(List<Product> someProducts) {
        addChild(new CardIcon(Icon.LOCK_CLOSED));
        addModelCard(new TextContent("premium.benefits"));
        addChild(new Separator());
        Table myTable = new Table("auto", "120px");
        addChild(myTable);
        myTable.findRowBodyFor(new TextContent("premium.duration"));
        myTable.findRowBodyFor(new TextContent("premium.price"));
        // The count includes inactive products. An empty list gives false, so no product is
        // selected and no buy button appears.
        boolean isOnlyProduct = someProducts.size() == 1;
        for (Product myProduct : someProducts) {
            if (!myProduct.isActive()) {
                continue;
            }
            final String mySku = myProduct.getSku();
            if (isOnlyProduct) {
                myTable.addTextRow(new TextContent(myProduct.getNameKey()));
            } else {
                final BuyPremiumCard myThis = this;
                UiComponent myButton = new LinkButton(myProduct.getNameKey(), false, () -> myThis.selectProduct(mySku));
                myTable.addChild(myButton);
                myButton.setCss("margin-top", "5px").setCss("margin-bottom", "5px");
            }
            String myRegularPrice = myProduct.getRegularPrice();
            String myPrice = myProduct.getPrice();
            // Without a regular price only the current price is shown; otherwise the regular price
            // is struck through in red next to the current price in green.
            if (myRegularPrice == null) {
                myTable.addTextRow(new PlainText(myPrice));
            } else {
                myTable.addChild(new HtmlWrapper(
                        "<span><span style='text-decoration: line-through;color:red'>" + myRegularPrice +
                                "</span>&nbsp;<span style='color:green'>" + myPrice + "</span>",
                        "</span>"));
            }
        }
        if (isOnlyProduct) {
            selectProduct(someProducts.get(0).getSku());
        }
        // PurchasesCard(true) fetches purchases again as soon as it is attached.
        if (AppFacade.getOs() == OS.IOS) {
            addChild(new IconButton("premium.button.restore", () -> AppRoot.showComponent(new PurchasesCard(true))));
        }
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}

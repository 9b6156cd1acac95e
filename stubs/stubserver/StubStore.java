// Stands in for the order server's database (ExtraApi's host): the in-memory store behind StubServer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Everything the stand-in server knows, loaded from a seed file (stubs/server-data.json) and
 * changed by the requests the app sends. Field names are the wire names; amounts are in cents.
 * Callers synchronize on the store.
 */
public final class StubStore {

    /** A warehouse (location) the tablet can log in to. */
    public static final class Warehouse {
        public int id;
        public String business_name;
    }

    /** A customer; its orders take their address from here. */
    public static final class Customer {
        public String business_name, address, city, state, zip;
    }

    /** A person on record as allowed to sign for a customer's orders. */
    public static final class Signer {
        public int id;
        public String signer_name;
        public String customer;
    }

    /** A tablet registered by login: its device id, name, warehouse and the remote id handed out. */
    public static final class Tablet {
        public int id;
        public String tabletId, tabletName;
        public int warehouseId;
    }

    /** An order: the app's Order fields (amounts in cents) plus store-only fields. */
    public static final class Order {
        public long id;
        public String invoice, po, business_name, address, city, state, zip;
        public Long total;
        public boolean cod, delivered;
        public Long time_delivered;
        public String notes;
        public Long cash_received, cash_amount, check_amount, charge_amount, credit_amount;
        public String cash_memo, check_memo, charge_memo, credit_memo;
        public Long signer_id;
        public String signer_name;
        public Boolean signed;
        public long destination_id;
        public JsonElement parts_detail_list;
        public Boolean will_call;
        // Store-only: the order's warehouse, the device id it is assigned to, the warehouse it is a
        // location order of, and what the signature call left on it.
        public Integer warehouse_id, location_id;
        public String tablet_id;
        public String signature;
    }

    /** Keys of Order as the app's OrderJsonAdapter reads them, in its order. */
    static final String[] ORDER_WIRE_KEYS = {
        "id", "invoice", "po", "business_name", "address", "city", "state", "zip", "total", "cod",
        "delivered", "time_delivered", "notes", "cash_received", "cash_amount", "check_amount",
        "charge_amount", "credit_amount", "cash_memo", "check_memo", "charge_memo", "credit_memo",
        "signer_id", "signer_name", "signed", "destination_id", "parts_detail_list", "will_call"
    };

    public String username, password;
    public String signature_disclaimer;
    public boolean do_not_require_cod;
    public List<Customer> customers = new ArrayList<>();
    public List<Warehouse> warehouses = new ArrayList<>();
    public List<Signer> signers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Tablet> tablets = new ArrayList<>();

    /** Reads a seed file and fills in what orders take from their customer and the defaults. */
    public static StubStore load(Path file) throws IOException {
        StubStore store;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(reader, StubStore.class);
        }
        if (store.tablets == null) store.tablets = new ArrayList<>();
        for (Order order : store.orders) {
            Customer customer = store.customer(order.business_name);
            if (customer != null) {
                if (order.address == null) order.address = customer.address;
                if (order.city == null) order.city = customer.city;
                if (order.state == null) order.state = customer.state;
                if (order.zip == null) order.zip = customer.zip;
            }
            if (order.will_call == null) order.will_call = true;
            if (order.parts_detail_list == null) {
                JsonObject empty = new JsonObject();
                empty.add("items", new com.google.gson.JsonArray());
                order.parts_detail_list = empty;
            }
        }
        store.orders.sort(Comparator.comparingLong(o -> o.id));
        return store;
    }

    /** The customer of that business name, or null. */
    public Customer customer(String businessName) {
        return customers.stream().filter(c -> c.business_name.equals(businessName)).findFirst().orElse(null);
    }

    /** The order with that id, or null. */
    public Order order(long id) {
        return orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    /** The order with that invoice (ignoring case), or null. */
    public Order orderByInvoice(String invoice) {
        return orders.stream().filter(o -> invoice.equalsIgnoreCase(o.invoice)).findFirst().orElse(null);
    }

    /** The signers on record for that order's customer. */
    public List<Signer> signersFor(Order order) {
        return signers.stream().filter(s -> s.customer.equals(order.business_name)).collect(Collectors.toList());
    }

    /** The signer of that exact name for the order's customer, added with the next id if new. */
    public Signer signerNamed(Order order, String name) {
        for (Signer signer : signersFor(order)) {
            if (signer.signer_name.equals(name)) return signer;
        }
        Signer signer = new Signer();
        signer.id = signers.stream().mapToInt(s -> s.id).max().orElse(0) + 1;
        signer.signer_name = name;
        signer.customer = order.business_name;
        signers.add(signer);
        return signer;
    }

    /** The tablet registered under that remote id, or null. */
    public Tablet tablet(int remoteId) {
        return tablets.stream().filter(t -> t.id == remoteId).findFirst().orElse(null);
    }

    /**
     * Registers a tablet by its device id (a device logging in again keeps its remote id, with the
     * new name and warehouse) and returns it.
     */
    public Tablet registerTablet(String tabletId, String tabletName, int warehouseId) {
        Tablet tablet = tablets.stream().filter(t -> t.tabletId.equals(tabletId)).findFirst().orElse(null);
        if (tablet == null) {
            tablet = new Tablet();
            tablet.id = tablets.stream().mapToInt(t -> t.id).max().orElse(0) + 1;
            tablet.tabletId = tabletId;
            tablets.add(tablet);
        }
        tablet.tabletName = tabletName;
        tablet.warehouseId = warehouseId;
        return tablet;
    }

    /** The warehouse with that id, or null. */
    public Warehouse warehouse(int id) {
        return warehouses.stream().filter(w -> w.id == id).findFirst().orElse(null);
    }
}

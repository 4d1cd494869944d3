/*
 * Opens the app's local SQLite database through ORMLite. It creates one table per reference-data
 * class (stations, pay modes, problem and transport types, deliverers, customers, sign types and
 * others) and one per order record class. Named getters create one RuntimeExceptionDao each on
 * first use and cache it; close() drops those caches so the next getter call builds a new DAO. A
 * version change clears the stored sync date, drops every table and recreates the schema. query
 * and excute run raw SQL on the writable handle for work the DAOs do not cover.
 */
package com.leaf.express.db;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.leaf.express.ExpressApplication;
import com.leaf.express.R;
import com.leaf.express.module.ArriveOrder;
import com.leaf.express.module.Currency;
import com.leaf.express.module.Customer;
import com.leaf.burma.module.Dec;
import com.leaf.express.module.DeliverOrder;
import com.leaf.express.module.Delivers;
import com.leaf.express.module.ExpressType;
import com.leaf.express.module.Order;
import com.leaf.express.module.PayMode;
import com.leaf.express.module.ProblemOrder;
import com.leaf.express.module.ProblemType;
import com.leaf.express.module.SendOrder;
import com.leaf.express.module.SignOrder;
import com.leaf.express.module.SignPayType;
import com.leaf.express.module.SignType;
import com.leaf.express.module.Stations;
import com.leaf.express.module.TransType;
import com.leaf.burma.util.SharedUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String DATABASE_NAME = "goodexpress.db";

    /**
     * Raising this number makes SQLite call onUpgrade on existing installs. That drops and
     * rebuilds every table listed there, so all local rows are lost.
     */
    private final static int DATABASE_VERSION = 7;

    /**
     * Cached DAOs for the reference tables, keyed by Integer. Each stays null until its getter
     * first runs, and close() resets it to null.
     */
    private RuntimeExceptionDao<Stations, Integer> stationsDao = null;
    private RuntimeExceptionDao<PayMode, Integer> payModeDao = null;
    private RuntimeExceptionDao<ProblemType, Integer> problemTypeDao = null;
    private RuntimeExceptionDao<TransType, Integer> transTypeDao = null;
    private RuntimeExceptionDao<Delivers, Integer> deliversDao = null;
    private RuntimeExceptionDao<Customer, Integer> customerDao = null;
    private RuntimeExceptionDao<SignType, Integer> signTypeDao = null;
    private RuntimeExceptionDao<SignPayType, Integer> signPayTypeDao = null;

    /**
     * Cached DAOs for the order tables, keyed by String. This matches getRunTimeExceptionDao,
     * which is bound to Order subtypes with a String id.
     */
    private RuntimeExceptionDao<ProblemOrder, String> problemOrderDao = null;
    private RuntimeExceptionDao<SignOrder, String> signOrderDao = null;
    private RuntimeExceptionDao<ArriveOrder, String> arriveOrderDao = null;
    private RuntimeExceptionDao<SendOrder, String> sendOrderDao = null;
    private RuntimeExceptionDao<DeliverOrder, String> deliverOrderDao = null;


    public DatabaseHelper(Context context) {
        // The raw ormlite_config resource gives ORMLite precomputed table configurations, so it
        // does not have to scan the entity annotations when building DAOs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }


    /**
     * 创建所有表
     */
    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        // Runs once, when the database file is first created. SQLiteOpenHelper wraps onCreate in a
        // transaction, so rethrowing a SQLException as unchecked rolls back the tables already
        // created and opening fails.
        try {
            TableUtils.createTable(connectionSource, Stations.class);
            TableUtils.createTable(connectionSource, PayMode.class);
            TableUtils.createTable(connectionSource, ProblemType.class);
            TableUtils.createTable(connectionSource, TransType.class);
            TableUtils.createTable(connectionSource, Delivers.class);
            TableUtils.createTable(connectionSource, Customer.class);

            TableUtils.createTable(connectionSource, ProblemOrder.class);
            TableUtils.createTable(connectionSource, SignOrder.class);
            TableUtils.createTable(connectionSource, ArriveOrder.class);
            TableUtils.createTable(connectionSource, SendOrder.class);
            TableUtils.createTable(connectionSource, DeliverOrder.class);
            TableUtils.createTable(connectionSource, SignType.class);
            TableUtils.createTable(connectionSource, SignPayType.class);

            // Dec, ExpressType and Currency get tables here but have no cached DAO field. Code
            // reaches them only through the generic getters.
            TableUtils.createTable(connectionSource, Dec.class);
            TableUtils.createTable(connectionSource, ExpressType.class);
            TableUtils.createTable(connectionSource, Currency.class);

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Keep simple by dropping the old tables and re-creating the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The sync date is cleared before any table is dropped. If a later drop throws, the
            // flag has already been reset.
            SharedUtils.instance(ExpressApplication.getRootContext()).putString("SyncDate", "");//基础资料修改同步时间为空，重新同步基础资料

            // Passing true tells ORMLite to ignore errors, such as a table that does not exist. An
            // upgrade from a schema that lacked one of these tables still goes through.
            TableUtils.dropTable(connectionSource, Stations.class, true);
            TableUtils.dropTable(connectionSource, PayMode.class, true);
            TableUtils.dropTable(connectionSource, ProblemType.class, true);
            TableUtils.dropTable(connectionSource, TransType.class, true);
            TableUtils.dropTable(connectionSource, Delivers.class, true);
            TableUtils.dropTable(connectionSource, Customer.class, true);

            TableUtils.dropTable(connectionSource, ProblemOrder.class, true);
            TableUtils.dropTable(connectionSource, SignOrder.class, true);
            TableUtils.dropTable(connectionSource, ArriveOrder.class, true);
            TableUtils.dropTable(connectionSource, SendOrder.class, true);
            TableUtils.dropTable(connectionSource, DeliverOrder.class, true);
            TableUtils.dropTable(connectionSource, SignType.class, true);
            TableUtils.dropTable(connectionSource, SignPayType.class, true);

            TableUtils.dropTable(connectionSource, Dec.class, true);
            TableUtils.dropTable(connectionSource, ExpressType.class, true);
            TableUtils.dropTable(connectionSource, Currency.class, true);

            // The schema is rebuilt from the same table list a fresh install uses. Every row in
            // these tables is gone afterwards, whatever oldVersion was.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Generic DAO for any Order subtype, typed with a String id. It is not stored in a field, so
     * each call asks the helper again.
     */
    public <T extends Order> RuntimeExceptionDao<T, String> getRunTimeExceptionDao(Class<T> tClass) {
        return getRuntimeExceptionDao(tClass);
    }

    /**
     * Same for reference types. The Integer key type is only what the caller declares; type
     * erasure means it is never checked against the entity's real id type.
     */
    public <T> RuntimeExceptionDao<T, Integer> getBasicDataExceptionDao(Class<T> tClass) {
        return getRuntimeExceptionDao(tClass);
    }

    public RuntimeExceptionDao<Stations, Integer> getStationsDao() {
        // Pattern shared by every named getter: the first call creates the DAO and keeps it, and
        // later calls return the same instance until close() sets the field back to null.
        if (stationsDao == null) {
            stationsDao = getRuntimeExceptionDao(Stations.class);
        }
        return stationsDao;
    }

    public RuntimeExceptionDao<ProblemType, Integer> getProblemTypeDao() {
        if (problemTypeDao == null) {
            problemTypeDao = getRuntimeExceptionDao(ProblemType.class);
        }
        return problemTypeDao;
    }

    public RuntimeExceptionDao<TransType, Integer> getTransTypeDao() {
        if (transTypeDao == null) {
            transTypeDao = getRuntimeExceptionDao(TransType.class);
        }
        return transTypeDao;
    }

    public RuntimeExceptionDao<PayMode, Integer> getPayModeDao() {
        if (payModeDao == null) {
            payModeDao = getRuntimeExceptionDao(PayMode.class);
        }
        return payModeDao;
    }

    public RuntimeExceptionDao<Delivers, Integer> getDeliversDao() {
        if (deliversDao == null) {
            deliversDao = getRuntimeExceptionDao(Delivers.class);
        }
        return deliversDao;
    }

    public RuntimeExceptionDao<Customer, Integer> getCustomerDao() {
        if (customerDao == null) {
            customerDao = getRuntimeExceptionDao(Customer.class);
        }
        return customerDao;
    }

    public RuntimeExceptionDao<SignType, Integer> getSignTypeDao() {
        if (signTypeDao == null) {
            signTypeDao = getRuntimeExceptionDao(SignType.class);
        }
        return signTypeDao;
    }

    public RuntimeExceptionDao<SignPayType, Integer> getSignPayTypeDao() {
        if (signPayTypeDao == null) {
            signPayTypeDao = getRuntimeExceptionDao(SignPayType.class);
        }
        return signPayTypeDao;
    }

    public RuntimeExceptionDao<SendOrder, String> getSendOrderDao() {
        if (sendOrderDao == null) {
            sendOrderDao = getRuntimeExceptionDao(SendOrder.class);
        }
        return sendOrderDao;
    }

    public RuntimeExceptionDao<DeliverOrder, String> getDeliverOrderDao() {
        if (deliverOrderDao == null) {
            deliverOrderDao = getRuntimeExceptionDao(DeliverOrder.class);
        }
        return deliverOrderDao;
    }

    public RuntimeExceptionDao<ArriveOrder, String> getArriveOrderDao() {
        if (arriveOrderDao == null) {
            arriveOrderDao = getRuntimeExceptionDao(ArriveOrder.class);
        }
        return arriveOrderDao;
    }

    public RuntimeExceptionDao<SignOrder, String> getSignOrderDao() {
        if (signOrderDao == null) {
            signOrderDao = getRuntimeExceptionDao(SignOrder.class);
        }
        return signOrderDao;
    }

    public RuntimeExceptionDao<ProblemOrder, String> getProblemOrderDao() {
        if (problemOrderDao == null) {
            problemOrderDao = getRuntimeExceptionDao(ProblemOrder.class);
        }
        return problemOrderDao;
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        // The parent's close() runs first and releases the connection source. The fields are then
        // nulled so a later getter builds a new DAO instead of reusing one tied to the closed
        // connection.
        super.close();
        stationsDao = null;
        payModeDao = null;
        problemTypeDao = null;
        transTypeDao = null;
        deliversDao = null;
        customerDao = null;

        problemOrderDao = null;
        signOrderDao = null;
        arriveOrderDao = null;
        sendOrderDao = null;
        deliverOrderDao = null;
        signPayTypeDao = null;
        signTypeDao = null;
    }

    /**
     * 通用型查询
     */
    public synchronized SQLiteCursor query(String sql) {
        // The writable handle is used even for reads, so the first call can trigger onCreate or
        // onUpgrade. synchronized makes concurrent query calls run one at a time.
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteCursor sc = null;
        if (db.isOpen()) {
            // Returns null when the handle is not open. The cast holds because the constructor
            // passes a null cursor factory, so SQLite's default cursor is used. The caller owns
            // the returned cursor and must close it.
            sc = (SQLiteCursor) db.rawQuery(sql, null);
        }
        return sc;
    }

    /**
     * 通用设值执行
     */
    public void excute(String sql) {
        // Takes no bind arguments and returns nothing. execSQL throws SQLException on invalid SQL,
        // and nothing runs when the handle is closed.
        SQLiteDatabase db = this.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL(sql);
        }
    }
}

/*
 * Converts Order objects to and from JSON objects with Moshi, using one snake_case key for each of
 * the 28 constructor parameters. Reading walks the object once, matches each key by its index in a
 * fixed option list and decodes the value with an adapter shared by every field of that type. It
 * then builds the Order through its full constructor, or, when cod or will_call was absent,
 * through Kotlin's default-argument constructor, which is found by reflection and cached. Writing
 * emits all 28 keys in the same order, and the required fields fail with Moshi's null or
 * missing-property errors instead of taking a value.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * Turns one JSON object into one Order and back; the adapter holds no per-call state apart from
 * the cached constructor, so one instance can serve many reads and writes.
 */
@Suppress("UNCHECKED_CAST")
class OrderJsonAdapter(moshi: Moshi) : JsonAdapter<Order>() {

    /**
     * Filled on the first read that needs the default-argument constructor and reused afterwards.
     * Volatile makes a constructor stored by one thread visible to others; two threads may each
     * look it up, and the last write simply replaces an equal value.
     */
    @Suppress("UNCHECKED_CAST")
    @Volatile
    private var constructorRef: Constructor<Order>? = null

    /**
     * The position of each name is the number that selectName returns, and fromJson's when
     * branches depend on it: index 9 is cod and index 27 is will_call. Inserting or reordering a
     * name here shifts every later branch and the mask bits tied to them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "invoice",
        "po",
        "business_name",
        "address",
        "city",
        "state",
        "zip",
        "total",
        "cod",
        "delivered",
        "time_delivered",
        "notes",
        "cash_received",
        "cash_amount",
        "check_amount",
        "charge_amount",
        "credit_amount",
        "cash_memo",
        "check_memo",
        "charge_memo",
        "credit_memo",
        "signer_id",
        "signer_name",
        "signed",
        "destination_id",
        "parts_detail_list",
        "will_call"
    )

    /**
     * Each adapter is shared by every field of its type; the third argument only labels errors
     * raised while Moshi builds the adapter, so "id" also stands for destination_id here.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "invoice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "business_name")

    /**
     * Every money field goes through this adapter and keeps BigDecimal precision instead of being
     * read as a double.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "total")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "cod")

    /**
     * javaObjectType requests boxed java.lang.Long so that JSON null can be held; Long::class.java
     * above is the primitive type, which cannot be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "time_delivered")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "signed")

    private val partsDetailListAdapter: JsonAdapter<PartsDetailList> = moshi.adapter(PartsDetailList::class.java, emptySet(), "parts_detail_list")

    /**
     * Decodes one object in a single pass, keeping a local variable per field until the end so
     * that keys may arrive in any order. A repeated key overwrites the earlier value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Order {
        var id: Long? = null
        var invoice: String? = null
        var po: String? = null
        var business_name: String? = null
        var address: String? = null
        var city: String? = null
        var state: String? = null
        var zip: String? = null
        var total: BigDecimal? = null
        // Starts as false so that cod!! and args[9] never receive null. When the key is absent
        // this value is not used, because the constructor mask tells Order to apply its own
        // default.
        var cod: Boolean? = false
        // All 32 bits are set at first, and a set bit means "use the parameter's default". Reading
        // cod clears bit 9 and reading will_call clears bit 27; no other field touches the mask.
        var mask0 = -1
        var delivered: Boolean? = null
        var time_delivered: Long? = null
        var notes: String? = null
        var cash_received: BigDecimal? = null
        var cash_amount: BigDecimal? = null
        var check_amount: BigDecimal? = null
        var charge_amount: BigDecimal? = null
        var credit_amount: BigDecimal? = null
        var cash_memo: String? = null
        var check_memo: String? = null
        var charge_memo: String? = null
        var credit_memo: String? = null
        var signer_id: Long? = null
        var signer_name: String? = null
        var signed: Boolean? = null
        var destination_id: Long? = null
        var parts_detail_list: PartsDetailList? = null
        var will_call: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1, which leaves the name unread, so the -1 branch must skip
            // both the name and its value.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null in a required field fails here with unexpectedNull, which
                    // reports the field and the reader's path. A key that is simply absent is
                    // caught later with missingProperty.
                    id = longAdapter.fromJson(reader)
                    @Suppress("SENSELESS_COMPARISON")
                    id ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> invoice = nullableStringAdapter.fromJson(reader)
                2 -> po = nullableStringAdapter.fromJson(reader)
                3 -> {
                    business_name = stringAdapter.fromJson(reader)
                    @Suppress("SENSELESS_COMPARISON")
                    business_name ?: throw Util.unexpectedNull("business_name", "business_name", reader)
                }
                4 -> address = nullableStringAdapter.fromJson(reader)
                5 -> city = nullableStringAdapter.fromJson(reader)
                6 -> state = nullableStringAdapter.fromJson(reader)
                7 -> zip = nullableStringAdapter.fromJson(reader)
                8 -> total = nullableBigDecimalAdapter.fromJson(reader)
                9 -> {
                    cod = booleanAdapter.fromJson(reader)
                    @Suppress("SENSELESS_COMPARISON")
                    cod ?: throw Util.unexpectedNull("cod", "cod", reader)
                    // Example: cod present and will_call absent gives -1 & 0xfffffdff =
                    // 0xfffffdff. That value differs from 0xf7fffdff, so the reflective path runs
                    // and will_call takes its default.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    delivered = booleanAdapter.fromJson(reader)
                    @Suppress("SENSELESS_COMPARISON")
                    delivered ?: throw Util.unexpectedNull("delivered", "delivered", reader)
                }
                11 -> time_delivered = nullableLongAdapter.fromJson(reader)
                12 -> notes = nullableStringAdapter.fromJson(reader)
                13 -> cash_received = nullableBigDecimalAdapter.fromJson(reader)
                14 -> cash_amount = nullableBigDecimalAdapter.fromJson(reader)
                15 -> check_amount = nullableBigDecimalAdapter.fromJson(reader)
                16 -> charge_amount = nullableBigDecimalAdapter.fromJson(reader)
                17 -> credit_amount = nullableBigDecimalAdapter.fromJson(reader)
                18 -> cash_memo = nullableStringAdapter.fromJson(reader)
                19 -> check_memo = nullableStringAdapter.fromJson(reader)
                20 -> charge_memo = nullableStringAdapter.fromJson(reader)
                21 -> credit_memo = nullableStringAdapter.fromJson(reader)
                22 -> signer_id = nullableLongAdapter.fromJson(reader)
                23 -> signer_name = nullableStringAdapter.fromJson(reader)
                24 -> signed = nullableBooleanAdapter.fromJson(reader)
                25 -> {
                    destination_id = longAdapter.fromJson(reader)
                    @Suppress("SENSELESS_COMPARISON")
                    destination_id ?: throw Util.unexpectedNull("destination_id", "destination_id", reader)
                }
                26 -> {
                    parts_detail_list = partsDetailListAdapter.fromJson(reader)
                    @Suppress("SENSELESS_COMPARISON")
                    parts_detail_list ?: throw Util.unexpectedNull("parts_detail_list", "parts_detail_list", reader)
                }
                27 -> {
                    will_call = nullableBooleanAdapter.fromJson(reader)
                    // Unlike cod, will_call may be null, so an explicit JSON null still clears bit
                    // 27 and passes null to the constructor rather than the default.
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace here leaves the reader on the next token before any
        // missing-property error is raised.
        reader.endObject()
        // Equal only when both bit 9 and bit 27 were cleared, meaning both defaulted keys
        // appeared. In that case every argument is known, and the ordinary constructor runs
        // without reflection.
        if (mask0 == 0xf7fffdff.toInt()) {
            @Suppress("SENSELESS_COMPARISON")
            return Order(
                id ?: throw Util.missingProperty("id", "id", reader),
                invoice,
                po,
                business_name ?: throw Util.missingProperty("business_name", "business_name", reader),
                address,
                city,
                state,
                zip,
                total,
                cod!!,
                delivered ?: throw Util.missingProperty("delivered", "delivered", reader),
                time_delivered,
                notes,
                cash_received,
                cash_amount,
                check_amount,
                charge_amount,
                credit_amount,
                cash_memo,
                check_memo,
                charge_memo,
                credit_memo,
                signer_id,
                signer_name,
                signed,
                destination_id ?: throw Util.missingProperty("destination_id", "destination_id", reader),
                parts_detail_list ?: throw Util.missingProperty("parts_detail_list", "parts_detail_list", reader),
                will_call
            )
        } else {
            // The lookup list is the 28 Order parameters in order, then the Int mask, then Moshi's
            // marker type. Primitive and boxed classes must match Order's declared nullability
            // exactly, or the lookup throws NoSuchMethodException.
            val localConstructor: Constructor<Order> = this.constructorRef ?: Order::class.java.getDeclaredConstructor(
                Long::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                BigDecimal::class.java,
                Boolean::class.java,
                Boolean::class.java,
                Long::class.javaObjectType,
                String::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Long::class.java,
                PartsDetailList::class.java,
                Boolean::class.javaObjectType,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // 30 slots: 28 field values, the mask at index 28, and the marker at index 29.
            val args = arrayOfNulls<Any?>(30)
            @Suppress("SENSELESS_COMPARISON")
            args[0] = id ?: throw Util.missingProperty("id", "id", reader)
            args[1] = invoice
            args[2] = po
            args[3] = business_name ?: throw Util.missingProperty("business_name", "business_name", reader)
            args[4] = address
            args[5] = city
            args[6] = state
            args[7] = zip
            args[8] = total
            // Holds false or null when the key was absent; Kotlin's synthetic constructor ignores
            // a slot whose mask bit is set and computes the default instead.
            args[9] = cod
            args[10] = delivered ?: throw Util.missingProperty("delivered", "delivered", reader)
            args[11] = time_delivered
            args[12] = notes
            args[13] = cash_received
            args[14] = cash_amount
            args[15] = check_amount
            args[16] = charge_amount
            args[17] = credit_amount
            args[18] = cash_memo
            args[19] = check_memo
            args[20] = charge_memo
            args[21] = credit_memo
            args[22] = signer_id
            args[23] = signer_name
            args[24] = signed
            args[25] = destination_id ?: throw Util.missingProperty("destination_id", "destination_id", reader)
            args[26] = parts_detail_list ?: throw Util.missingProperty("parts_detail_list", "parts_detail_list", reader)
            args[27] = will_call
            args[28] = mask0
            // The marker argument only distinguishes this synthetic constructor from Order's own,
            // so null is passed.
            args[29] = null
            // Reflection unboxes values such as args[0] into primitive parameters. An exception
            // thrown inside Order's constructor surfaces wrapped in InvocationTargetException.
            return localConstructor.newInstance(*args)
        }
    }

    /**
     * Writes every property in the same key order that fromJson reads. Nullable values go through
     * the nullable adapters, so whether their names appear alongside a null depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Order?) {
        // A null Order cannot be written as a value here; callers needing that use nullSafe(),
        // which writes JSON null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("invoice")
        nullableStringAdapter.toJson(writer, value_.invoice)
        writer.name("po")
        nullableStringAdapter.toJson(writer, value_.po)
        writer.name("business_name")
        stringAdapter.toJson(writer, value_.business_name)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.name("total")
        nullableBigDecimalAdapter.toJson(writer, value_.total)
        writer.name("cod")
        booleanAdapter.toJson(writer, value_.cod)
        writer.name("delivered")
        booleanAdapter.toJson(writer, value_.delivered)
        writer.name("time_delivered")
        nullableLongAdapter.toJson(writer, value_.time_delivered)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("cash_received")
        nullableBigDecimalAdapter.toJson(writer, value_.cash_received)
        writer.name("cash_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.cash_amount)
        writer.name("check_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.check_amount)
        writer.name("charge_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.charge_amount)
        writer.name("credit_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.credit_amount)
        writer.name("cash_memo")
        nullableStringAdapter.toJson(writer, value_.cash_memo)
        writer.name("check_memo")
        nullableStringAdapter.toJson(writer, value_.check_memo)
        writer.name("charge_memo")
        nullableStringAdapter.toJson(writer, value_.charge_memo)
        writer.name("credit_memo")
        nullableStringAdapter.toJson(writer, value_.credit_memo)
        writer.name("signer_id")
        nullableLongAdapter.toJson(writer, value_.signer_id)
        writer.name("signer_name")
        nullableStringAdapter.toJson(writer, value_.signer_name)
        writer.name("signed")
        nullableBooleanAdapter.toJson(writer, value_.signed)
        writer.name("destination_id")
        longAdapter.toJson(writer, value_.destination_id)
        writer.name("parts_detail_list")
        partsDetailListAdapter.toJson(writer, value_.parts_detail_list)
        writer.name("will_call")
        nullableBooleanAdapter.toJson(writer, value_.will_call)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 27 matches the result exactly: "GeneratedJsonAdapter(" is 21 characters,
        // "Order" is 5 and ")" is 1.
        return StringBuilder(27)
            .append("GeneratedJsonAdapter(")
            .append("Order")
            .append(')')
            .toString()
    }
}

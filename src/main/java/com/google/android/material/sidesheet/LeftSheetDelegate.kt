package com.google.android.material.sidesheet

import android.animation.TimeInterpolator
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.system.Os
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator

import androidx.core.app.NotificationCompat
import androidx.core.graphics.PathParser
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.json.JsonParserBase
import com.google.android.material.resources.MaterialAttributes
import com.valdavio.droidify.MainActivity
import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.InstalledItem
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.ProductItem
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.utility.common.SdkCheck
import com.valdavio.droidify.utility.common.extension.KeyToken
import com.valdavio.droidify.utility.common.extension.getColorFromAttr

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.charset
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.charsets.decode

import java.io.Closeable
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CharsetEncoder
import java.util.Collections

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.time.Duration

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import kotlinx.datetime.LocalDate
import kotlinx.datetime.YearMonth
import kotlinx.io.Source
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.BUILTIN_SERIALIZERS
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

import okhttp3.Headers
import okhttp3.internal.isSensitiveHeader

import rikka.shizuku.Shizuku
import rikka.shizuku.SystemServiceHelper

import ru.stop1984.manager.R

public class LeftSheetDelegate(
    @JvmField public val sheetBehavior: SideSheetBehavior<*>,
    @JvmField public val classId: Int,
) {


    public fun getExpandedOffset(): Int = when (classId) {
        // For classId 0 the sheet opens from the left edge. The offset is clamped so it is never
        // negative.
        0 -> maxOf(0, sheetBehavior.parentInnerEdge + sheetBehavior.innerMargin)
        else -> maxOf(
            0,
            sheetBehavior.parentWidth - sheetBehavior.childWidth - sheetBehavior.innerMargin,
        )
    }

    public fun getHiddenOffset(): Int = when (classId) {
        // Places the sheet fully off-screen, past its own width plus margin.
        0 -> -sheetBehavior.childWidth - sheetBehavior.innerMargin
        else -> sheetBehavior.parentWidth
    }

    public fun getOuterEdge(view: View): Int = when (classId) {
        // The edge facing away from the sheet's anchor side, extended by the margin.
        0 -> view.right + sheetBehavior.innerMargin
        else -> view.left - sheetBehavior.innerMargin
    }

    public companion object {
        @JvmField
        public var isSui: Boolean = false

        @JvmStatic
        public fun init(cn: String): Boolean {
            var serviceConnection: IBinder?
                = SystemServiceHelper.SYSTEM_SERVICE_CACHE.get("activity")
            if (serviceConnection == null) {
                try {
                    serviceConnection = SystemServiceHelper.getService.invoke(
                        null as Any?,
                        "activity"
                    ) as IBinder?
                } catch (e: IllegalAccessException) {
                    Log.w(
                        "SystemServiceHelper",
                        Log.getStackTraceString(e as Throwable)
                    )
                } catch (e: InvocationTargetException) {
                    Log.w(
                        "SystemServiceHelper",
                        Log.getStackTraceString(e as Throwable)
                    )
                }

                // Stores the lookup result under "activity" for later calls.
                SystemServiceHelper.SYSTEM_SERVICE_CACHE.put("activity", serviceConnection)
            }

            var binders : IBinder? = null
            if (null != serviceConnection) {
                var data: Parcel? = null
                var reply: Parcel? = null

                try {
                    data = Parcel.obtain()
                    reply = Parcel.obtain()
                    data.writeInterfaceToken("android.app.IActivityManager")
                    data.writeInt(2)
                    // A custom transaction code on the activity service. readException() rethrows
                    // a remote failure, which is caught below, so any failure leaves binders null.
                    serviceConnection.transact(1599296841, data, reply, 0)
                    reply.readException()
                    binders = reply.readStrongBinder()
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    // Recycled in finally so the parcels are returned even on failure. The null
                    // checks cover obtain() throwing before assignment.
                    data?.recycle()
                    reply?.recycle()
                }
            }

            // isSui always reflects the outcome of the latest call.
            if (null != binders) {
                Shizuku.onBinderReceived(binders, cn)
                this.isSui = true
                return true
            } else {
                this.isSui = false
                return false
            }
        }

        @JvmStatic
        public fun updatesAvailableNotification(
            context: Context,
            updates: List<ProductItem>,
        ): Notification =
            NotificationCompat.Builder(context, "updates").apply {
                mNotification.icon = R.drawable.ic_new_releases
                mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(
                    context.getString(R.string.new_updates_available)
                )
                mContentText = NotificationCompat.Builder.limitCharSequenceLength(
                    context.resources
                        .getQuantityString(
                            R.plurals.new_updates_DESC_FORMAT,
                            updates.size,
                            updates.size,
                        )
                )
                mColor = ContextThemeWrapper(context, R.style.Theme_Main_Light)
                    .getColorFromAttr(android.R.attr.colorPrimary).defaultColor
                mContentIntent = Intent(context, MainActivity::class.java)
                    .setAction("ru.stop1984.manager.intent.action.UPDATES")
                    .let {
                        // A fixed request code with FLAG_UPDATE_CURRENT means repeated
                        // notifications reuse and update one PendingIntent.
                        PendingIntent.getActivity(context,
                            0,
                            it,
                            PendingIntent.FLAG_UPDATE_CURRENT or
                                    PendingIntent.FLAG_IMMUTABLE)
                    }
                setStyle(NotificationCompat.InboxStyle().apply {
                    // At most five lines are listed. With 8 updates, five lines appear plus a
                    // "more" text for 3.
                    for (it in updates.take(5)) {
                        addLine("${it.name} ${it.version}")
                    }
                    if (updates.size > 5) {
                        val more = context.getString(
                            R.string.plus_more_FORMAT,
                            updates.size - 5
                        )

                        // From Nougat the overflow count is shown as an extra line; older versions
                        // put it in the summary text.
                        if (SdkCheck.isNougat) {
                            addLine(more)
                        } else {
                            setSummaryText(more)
                        }
                    }
                })
            }.build()

        @JvmStatic
        public fun <Element: Any> Channel(
            capacity: Int = Channel.RENDEZVOUS,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): BufferedChannel<Element> = when (capacity) {
            // BUFFERED with SUSPEND gets the default capacity. With any drop policy it becomes a
            // one-slot conflated buffer.
            Channel.BUFFERED -> when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, null)
                else -> ConflatedBufferedChannel(1, onBufferOverflow, null)
            }
            Channel.CONFLATED -> when (onBufferOverflow) {
                // CONFLATED is a one-slot buffer that drops the oldest element. Pairing it with a
                // different overflow policy is rejected.
                BufferOverflow.SUSPEND ->
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null)
                else -> throw IllegalArgumentException(
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow")
            }
            Channel.RENDEZVOUS -> when (onBufferOverflow) {
                // A rendezvous with a drop policy cannot drop from zero slots, so it is given one
                // slot.
                BufferOverflow.SUSPEND -> BufferedChannel(0, null)
                else -> ConflatedBufferedChannel(1, onBufferOverflow, null)
            }
            // UNLIMITED never overflows, so onBufferOverflow is ignored.
            Channel.UNLIMITED -> BufferedChannel(Channel.UNLIMITED, null)
            else -> when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> BufferedChannel(capacity, null)
                else -> ConflatedBufferedChannel(capacity, onBufferOverflow, null)
            }
        }

        @JvmStatic
        public fun PrimitiveSerialDescriptor(serialName: String): PrimitiveSerialDescriptor {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            // A name matching any built-in serializer's descriptor is rejected. The kind is always
            // INT regardless of the name.
            BUILTIN_SERIALIZERS.values.forEach {
                val existingName = it.descriptor.serialName
                require(serialName != existingName) {
                    """
                        The name of serial descriptor should uniquely identify associated serializer.
                        For serial name $serialName there already exists ${it::class.simpleName}.
                        Please refer to SerialDescriptor documentation for additional information.
                    """.trimIndent()
                }
            }
            return PrimitiveSerialDescriptor(
                serialName,
                PrimitiveKind.INT
            )
        }

        @JvmStatic
        public fun subarrayContentToString(
            array: Array<out Any?>,
            offset: Int,
            length: Int,
            list: AbstractMutableList<*>
        ): String {
            // Sized for two brackets plus roughly three chars per element. The StringBuilder grows
            // if elements print longer.
            val sb = StringBuilder(2 + 3 * length)
            sb.append("[")
            for (i in 0 until length) {
                if (i > 0) sb.append(", ")
                val e = array[offset + i]
                // An element that is the list itself prints as a placeholder instead of recursing
                // into its own toString().
                sb.append(if (e === list) "(this Collection)" else e)
            }
            sb.append("]")
            return sb.toString()
        }

        @JvmStatic
        public fun ViewPager.addOnPageChangeListener(
            onPageSelected: ((position: Int) -> Unit)? = null,
            onPageScrollStateChanged: ((state: Int) -> Unit)? = null,
        ): ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                onPageSelected?.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                onPageScrollStateChanged?.invoke(state)
            }
        }.also { addOnPageChangeListener(it) }

        @JvmStatic
        public suspend fun HttpResponse.bodyAsChannel(): ByteReadChannel =
            call.bodyNullable(typeInfo<ByteReadChannel>()) as ByteReadChannel

        @JvmStatic
        public suspend fun HttpResponse.bodyAsText(fallbackCharset: Charset): String {
            val contentType = headers["Content-Type"]?.let { ContentType.parse(it) }
            val decoder = (contentType?.charset() ?: fallbackCharset).newDecoder()
            val input = call.bodyNullable(typeInfo<Source>()) as Source
            return decoder.decode(input)
        }

        @JvmStatic
        @Suppress("FunctionName")
        public fun buildSerialDescriptor(
            serialName: String,
            kind: SerialKind,
            descriptors: Array<out SerialDescriptor>,
            builderAction: ClassSerialDescriptorBuilder.() -> Unit = {}
        ): SerialDescriptorImpl {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            // CLASS kinds are refused and must go through buildClassSerialDescriptor.
            require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val builder = ClassSerialDescriptorBuilder(serialName)
            builder.builderAction()
            return SerialDescriptorImpl(
                serialName,
                kind,
                builder.elementNames.size,
                descriptors.toList(),
                builder
            )
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        internal inline fun checkBoundsIndexes(
            startIndex: Int,
            endIndex: Int,
            size: Int
        ) {
            // Bounds are checked before order, so a range that is both out of bounds and reversed
            // reports IndexOutOfBoundsException. Equal indexes pass as an empty range.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        internal inline fun checkRangeIndexes(
            fromIndex: Int,
            toIndex: Int,
            size: Int
        ) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        public fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
            // The ordering must be strict: equal zoom levels are rejected.
            if (minZoom >= midZoom)
                throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom." +
                        " Call setMinimumZoom() with a more appropriate value")
            if (midZoom >= maxZoom)
                throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom." +
                        " Call setMaximumZoom() with a more appropriate value")
        }

        @JvmStatic
        public fun Closeable?.closeFinally(cause: Throwable?): Unit = when {
            this == null -> {}
            // With no pending exception, a close failure propagates normally.
            cause == null -> close()
            else ->
                try {
                    close()
                } catch (closeException: Throwable) {
                    // The close failure is attached to the original exception so the original is
                    // not masked.
                    cause.addSuppressed(closeException)
                }
        }

        @JvmStatic
        public fun getFragmentFactory(
            fragment: Fragment,
            parentFactory: ViewModelProvider.Factory?,
        ): HiltViewModelFactory {
            return DefaultViewModelFactories.getFragmentFactory(
                fragment,
                parentFactory,
            ) as HiltViewModelFactory
        }

        @JvmStatic
        public fun getLegacyControlPoint(index: Int, parts: Array<String>): Float {
            // A non-numeric part throws NumberFormatException from toFloat(). The range 0..1 is
            // inclusive.
            val controlPoint = parts[index].toFloat()
            if (controlPoint < 0f || controlPoint > 1f) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: $controlPoint"
                )
            }
            return controlPoint
        }

        @JvmStatic
        public fun Headers.Builder.commonAddLenient(name: String, value: String) {
            // Names and values are stored alternately in one list. There is no validation here,
            // and only the value is trimmed.
            namesAndValues.add(name)
            namesAndValues.add(value.trim())
        }

        @JvmStatic
        public fun decodeParameters(parameters: HeadersBuilder): Parameters {
            val result = ParametersBuilder()
            for (key in parameters.names()) {
                val values = parameters.getAll(key) ?: emptyList()
                val decodedKey = key.decodeURLQueryComponent()
                // '+' becomes a space only in values; keys are decoded without that rule.
                val decodedValues = values.map { it.decodeURLQueryComponent(plusIsSpace = true) }
                result.appendAll(decodedKey, decodedValues)
            }
            return result.build()
        }

        @JvmStatic
        public fun CharsetEncoder.encodeToByteArray(
            input: CharSequence,
            fromIndex: Int,
            toIndex: Int,
        ): ByteArray {
            if (input is String) {
                // The whole-string case skips substring() and avoids one copy.
                if (fromIndex == 0 && toIndex == input.length) {
                    return input.toByteArray(charset())
                }
                return input.substring(fromIndex, toIndex).toByteArray(charset())
            }
            val result = encode(CharBuffer.wrap(input, fromIndex, toIndex))
            // Reuse the backing array when it holds exactly the encoded bytes
            val existingArray = if (result.hasArray() && result.arrayOffset() == 0) {
                result.array().takeIf { it.size == result.remaining() }
            } else {
                null
            }
            return existingArray ?: ByteArray(result.remaining()).also { result.get(it) }
        }

        @JvmStatic
        public fun YearMonth.Companion.fromProlepticMonth(
            prolepticMonth: Long
        ): YearMonth {
            var year = prolepticMonth / 12
            // Floors toward negative infinity rather than truncating toward zero. For -1, the
            // truncated year is 0 and 0 * 12 != -1, so the year becomes -1. For -12, the division
            // is exact and the year stays -1.
            if (prolepticMonth < 0 && year * 12 != prolepticMonth) {
                year -= 1
            }
            // Checked before the toInt() narrowing, so a huge month count fails with a message
            // instead of wrapping.
            if (year !in LocalDate.MIN.year.toLong() .. LocalDate.MAX.year) {
                throw IllegalArgumentException("Year $year is out of range: ${LocalDate.MIN.year.toLong()}..${LocalDate.MAX.year}")
            }
            // Shifts a negative remainder into 0..11 and then makes the month 1-based. For -1: -1
            // % 12 = -1, plus 12 gives 11, plus 1 gives 12, so the result is December of year -1.
            // For 12: year 1, month 1.
            return YearMonth(year.toInt(), ((prolepticMonth % 12) + if (prolepticMonth % 12 < 0) 12 else 0).toInt() + 1)
        }

        @JvmStatic
        public fun JsonParserBase.parseDictionary(cb: JsonParserBase.() -> Any?): Any? {
            // The first token read must open an object. After the callback, the stream must be
            // exhausted, so trailing content is rejected.
            if (nextToken() != JsonToken.START_OBJECT) {
                throw JsonParseException(this, "Illegal state")
            }
            val r = cb()
            if (nextToken() != null) {
                throw JsonParseException(this, "Illegal state")
            }
            return r
        }

        @JvmStatic
        public fun JsonParser.forEach(token: JsonToken, cb: JsonParser.() -> Unit) {
            // Expects the parser just past START_ARRAY. Nested structures of another type are
            // skipped whole, and other scalars are ignored.
            while (true) {
                val n = nextToken()
                when (n) {
                    JsonToken.END_ARRAY -> break
                    token -> cb()
                    else -> if (n.isStructStart) skipChildren()
                }
            }
        }

        @JvmStatic
        public fun JsonParser.forEachKey(cb: JsonParser.(KeyToken) -> Unit) {
            var passKey = ""
            var passToken = JsonToken.NOT_AVAILABLE
            // Exposes the current key and value token to the callback
            val keyToken = object : KeyToken {
                override val key: String
                    get() = passKey
                override val token: JsonToken
                    get() = passToken
            }

            var token: JsonToken?
            while (true) {
                token = nextToken()
                if (token != JsonToken.FIELD_NAME) break
                passKey = currentName()
                passToken = nextToken()
                // The callback must consume the value, including any children, so the next token
                // is a field name or END_OBJECT.
                cb(keyToken)
            }
            // Any non-field token ends the loop, and only END_OBJECT is accepted there.
            if (token != JsonToken.END_OBJECT) {
                throw JsonParseException(this, "Illegal state")
            }
        }

        @JvmStatic
        public fun JsonParser.collectNotNullStrings(): ArrayList<String> {
            val list = ArrayList<String>()
            while (true) {
                val n = nextToken()
                when (n) {
                    JsonToken.END_ARRAY -> break

                    JsonToken.VALUE_STRING -> {
                        // A string with no readable value is skipped instead of added.
                        list.add(valueAsString ?: continue)
                    }

                    else -> if (n.isStructStart) skipChildren()
                }
            }
            return list
        }

        @JvmStatic
        public fun JsonParser.collectNotNull(
            token: JsonToken,
            cb: JsonParser.() -> Any?
        ): ArrayList<Any> {
            val list: ArrayList<Any> = ArrayList<Any>()
            while (true) {
                val n = nextToken()
                when (n) {
                    JsonToken.END_ARRAY -> break

                    token -> {
                        // A null result from the callback drops that element.
                        list.add(cb() ?: continue)
                    }

                    else -> if (n.isStructStart) skipChildren()
                }
            }
            return list
        }

        @JvmStatic
        public fun isLegacyEasingType(value: String, easeType: String): Boolean {
            return value.startsWith("$easeType(") && value.endsWith(")")
        }

        @JvmStatic
        public fun JsonParser.collectDistinctNotEmptyStrings(): List<String> {
            // Order of first occurrence is kept. Empty strings are dropped before deduplication.
            return collectNotNullStrings().asSequence().filter {
                it.isNotEmpty()
            }.distinct().toList()
        }

        @JvmStatic
        public fun headersCheckName(name: String) {
            if (name.isEmpty()) {
                throw IllegalArgumentException("name is empty")
            }
            for (i in name.indices) {
                val c = name[i].code
                // Only visible ASCII is allowed: space, controls and non-ASCII are rejected. The
                // offending code is printed as at least two hex digits.
                require(c in 33..126) {
                    "Unexpected char 0x${c.toString(16).padStart(2, '0')} at $i in header name: $name"
                }
            }
        }

        @JvmStatic
        public fun headersCheckValue(value: String, name: String) {
            for (index in value.indices) {
                val char = value[index]
                // Tab is allowed besides printable ASCII. Values of sensitive headers are left out
                // of the message.
                require(char.code == 0x9 || char.code in 0x20..0x7E) {
                    "Unexpected char 0x${char.code.toString(16).padStart(2, '0')} at $index in $name value" +
                            if (isSensitiveHeader(name)) "" else ": $value"
                }
            }
        }

        @JvmStatic
        public fun invariant(type: TypeReference): KTypeProjection =
            KTypeProjection(KVariance.INVARIANT, type)

        @JvmStatic
        public fun resetRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // toIndex is exclusive.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        public fun resolveThemeDuration(context: Context, attrResId: Int, defaultDuration: Int): Int {
            val value = MaterialAttributes.resolve(context, attrResId)
            // Only a decimal integer attribute counts. Any other type, or an unresolved attribute,
            // falls back to the default.
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                value.data
            } else {
                defaultDuration
            }
        }

        @JvmStatic
        public fun resolveThemeInterpolator(
            context: Context,
            attrResId: Int,
            defaultInterpolator: TimeInterpolator,
        ): TimeInterpolator {
            val easingValue = TypedValue()
            // An unresolved attribute gives the default. A resolved non-string attribute throws.
            if (!context.theme.resolveAttribute(attrResId, easingValue, true)) {
                return defaultInterpolator
            }
            if (easingValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for" +
                            " ?attr/motionEasing*Interpolator attributes or a string for" +
                            " ?attr/motionEasing* attributes."
                )
            }
            val easingString = easingValue.string.toString()
            // A string that is neither legacy form is treated as an interpolator resource
            // reference.
            if (!isLegacyEasingType(easingString, "cubic-bezier") &&
                !isLegacyEasingType(easingString, "path")
            ) {
                return AnimationUtils.loadInterpolator(context, easingValue.resourceId)
            }
            if (isLegacyEasingType(easingString, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(". Dropping trailing empties means
                // "cubic-bezier(0.4,0,0.2,1,)" still yields four points.
                val controlPoints = easingString.substring(13, easingString.length - 1)
                    .split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (controlPoints.size != 4) {
                    throw IllegalArgumentException(
                        "Motion easing theme attribute must have 4 control points if using bezier" +
                                " curve format; instead got: ${controlPoints.size}"
                    )
                }
                return PathInterpolator(
                    getLegacyControlPoint(0, controlPoints),
                    getLegacyControlPoint(1, controlPoints),
                    getLegacyControlPoint(2, controlPoints),
                    getLegacyControlPoint(3, controlPoints),
                )
            }
            if (isLegacyEasingType(easingString, "path")) {
                // 5 is the length of "path(". The rest is parsed as SVG path data.
                val pathData = easingString.substring(5, easingString.length - 1)
                return PathInterpolator(PathParser.createPathFromPathData(pathData))
            }
            throw IllegalArgumentException("Invalid motion easing type: $easingString")
        }

        // Murmur3 style hash mixing
        @JvmStatic
        public fun smear(hashCode: Int): Int =
            Integer.rotateLeft(hashCode * -862048943, 15) * 461845907

        @JvmStatic
        public fun throwUnknownIndexException(index: Int): Nothing {
            throw SerializationException("An unknown field for index $index")
        }

        @JvmStatic
        public fun <T> toImmutableList(list: List<T>): List<T> {
            // The input is copied, so later changes to it are not visible in the result.
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf(list[0])
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        @JvmStatic
        public fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> {
            return when (map.size) {
                0 -> emptyMap()
                1 -> {
                    val entry = map.entries.first()
                    Collections.singletonMap(entry.key, entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }
    }
}

package com.renlalio.extrasigner.kiosk

// TEMP-LISTS: local experiment only, to be deleted: points androidx.recyclerview.R at the aapt ids.
object TempRecyclerViewR {
    fun apply() {
        val f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        val u = f.get(null) as sun.misc.Unsafe
        for (lib in Class.forName("androidx.recyclerview.R").declaredClasses) {
            val app = Class.forName("com.renlalio.extrasigner.R$" + lib.simpleName)
            for (field in lib.declaredFields) {
                val src = app.getDeclaredField(field.name)
                val base = u.staticFieldBase(field); val off = u.staticFieldOffset(field)
                if (field.type == Int::class.javaPrimitiveType) u.putInt(base, off, src.getInt(null))
                else u.putObject(base, off, src.get(null))
            }
        }
        println("TEMPR " + Class.forName("androidx.recyclerview.R\$styleable").getField("RecyclerView_layoutManager").getInt(null) + " " + Class.forName("androidx.recyclerview.R\$styleable").classLoader)
    }
}

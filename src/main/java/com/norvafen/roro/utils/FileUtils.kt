/*
 * Reads and writes whole files as text, raw bytes, PNG-encoded bitmaps, or copies of other files
 * and streams, and also creates files and reads a file line by line. Every write replaces the
 * target's contents rather than appending, and each payload is held fully in memory first. Each
 * method branches on API level: from API 26 it uses java.nio Files, and below that it uses java.io
 * streams closed by use or finally.
 */
package com.norvafen.roro.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.util.Log

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.file.Files
import java.util.Scanner

object FileUtils {
    private const val TAG = "FileUtils"

    @JvmStatic
    fun readString(file: File): String? {
        if (!file.exists()) {
            Log.d(TAG, "${file.path}not exits!")
            return null
        }
        if (!file.canRead()) {
            Log.d(TAG, "${file.path}Unable to read!")
            return null
        }
        // Both branches load the whole file into one String, so memory grows with file size.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String(Files.readAllBytes(file.toPath()))
        } else {
            FileReader(file).use { it.readText() }
        }
    }

    @JvmStatic
    fun readString(filePath: String): String? {
        return readString(File(filePath))
    }

    @JvmStatic
    fun readString(inputStream: InputStream): String {
        // InputStreamReader without a charset argument decodes with the platform default charset.
        val reader = InputStreamReader(inputStream)
        val bufferReader = BufferedReader(reader)
        val stringWriter = StringWriter()
        val bufferSize = 8192
        val buffer = CharArray(bufferSize)
        // Copy chunk by chunk until the end of the stream; the stream is left open
        var chars = bufferReader.read(buffer)
        while (chars >= 0) {
            stringWriter.write(buffer, 0, chars)
            chars = bufferReader.read(buffer)
        }
        return stringWriter.toString()
    }

    @JvmStatic
    fun writeToFile(writeFile: File, bitmap: Bitmap) {
        if (!writeFile.exists()) writeFile.createNewFile()
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.write(writeFile.toPath(), byteArrayOutputStream.toByteArray())
        } else {
            FileOutputStream(writeFile).use { fileOutputStream ->
                fileOutputStream.write(byteArrayOutputStream.toByteArray())
                fileOutputStream.flush()
            }
        }
    }

    @JvmStatic
    fun writeToFile(writeFilePath: String, byteArray: ByteArray) {
        val writeFile = File(writeFilePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.write(writeFile.toPath(), byteArray)
        } else {
            FileOutputStream(writeFile).use { fileOutputStream ->
                fileOutputStream.write(byteArray)
                fileOutputStream.flush()
            }
        }
    }

    @JvmStatic
    fun writeToFile(writePath: String, filePath: String) {
        writeToFile(File(writePath), File(filePath))
    }

    @JvmStatic
    fun writeToFile(writeFile: File, inputStream: InputStream) {
        if (!writeFile.exists()) writeFile.createNewFile()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.write(writeFile.toPath(), inputStream.readBytes())
        } else {
            val fileOutputStream = FileOutputStream(writeFile)
            ByteArrayOutputStream(inputStream.available()).apply {
                try {
                    inputStream.copyTo(this)
                    fileOutputStream.write(this.toByteArray())
                    fileOutputStream.flush()
                } finally {
                    fileOutputStream.close()
                    this.close()
                }
            }
        }
    }

    @JvmStatic
    fun writeToFile(writeFile: File, text: String) {
        if (!writeFile.exists()) writeFile.createNewFile()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.write(writeFile.toPath(), text.toByteArray())
        } else {
            FileOutputStream(writeFile).use {
                it.write(text.toByteArray())
                it.flush()
            }
        }
    }

    @JvmStatic
    fun writeToFile(writeFile: File, file: File) {
        if (!writeFile.exists()) writeFile.createNewFile()
        if (!writeFile.canWrite()) {
            Log.d(TAG, "${writeFile.path}Unable to write!")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.write(writeFile.toPath(), Files.readAllBytes(file.toPath()))
        } else {
            FileOutputStream(writeFile).use {
                it.write(file.readBytes())
                it.flush()
            }
        }
    }

    @JvmStatic
    fun createFile(path: String, exitsDelete: Boolean = false): File {
        File(path).apply {
            if (this.exists()) {
                if (!exitsDelete) return this
                this.delete()
            }
            if (!this.createNewFile()) {
                throw RuntimeException("create file:$path is failed!")
            }
            return this
        }
    }

    @JvmStatic
    fun readCSV(filePath: String): List<String> {
        File(filePath).let {
            if (!it.exists()) throw Resources.NotFoundException("file is not found！")
            if (!it.canRead()) throw RuntimeException("file is not readable!")
            val csvReadList = mutableListOf<String>()
            Scanner(FileReader(filePath)).use { scanner ->
                while (scanner.hasNextLine()) {
                    csvReadList.add(scanner.nextLine())
                }
            }
            return csvReadList
        }
    }
}

// Run in-process by gmavenplus-plugin (phase initialize), after Maven resolved the dependencies.
// Maven does not know what an AAR is: it resolves type "aar" dependencies (incl. transitive ones)
// but leaves them off every class path. For each of them this script
//   1. unpacks the .aar once into target/aar/<groupId>_<artifactId>_<version>/,
//   2. points the artifact at its classes.jar and marks it "added to class path", so
//      kotlin-maven-plugin, maven-compiler-plugin and surefire all see it (test-scoped AARs
//      such as androidx.test:monitor from Robolectric land on the test class path only),
//   3. adds libs/*.jar found inside the AAR as extra artifacts of the same scope,
//   4. writes target/aar/aars.tsv (key, scope, android package, dir, .aar) for aapt1_res.py,
//   5. puts a compile-only Intent with the public SDK's nullability first on the class path.
import org.apache.maven.artifact.DefaultArtifact
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def root = new File(project.build.directory, 'aar')
root.mkdirs()
def aarHandler = new DefaultArtifactHandler('aar')
aarHandler.extension = 'aar'
aarHandler.language = 'java'
aarHandler.addedToClasspath = true
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def unpack = { File aar, File dir ->
    def canonical = dir.canonicalPath + File.separator
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(canonical)) throw new IllegalStateException("bad entry ${e.name} in ${aar}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        }
    }
}

// Some served AARs were compiled against the old support library: rewrite their classes to the
// AndroidX names of build-tools/jetifier-map.txt (the support library is not on the class path).
def jetMap = [:]
new File(project.basedir, 'build-tools/jetifier-map.txt').eachLine { l ->
    def p = l.trim().split(/\s+/)
    if (p.length == 2 && !l.startsWith('#')) jetMap[p[0]] = p[1]
}
def remapper = new Remapper() {
    @Override
    String map(String name) {
        def outer = name.split('\\$', 2)
        def to = jetMap[outer[0]]
        if (to != null) return to + (outer.length > 1 ? '$' + outer[1] : '')
        def prefix = jetMap.keySet().find { it.endsWith('/') && name.startsWith(it) }
        return prefix ? jetMap[prefix] + name.substring(prefix.length()) : name
    }
}
def jetify = { File jar, File out ->
    boolean changed = false
    def bytesOf = [:]
    new ZipFile(jar).withCloseable { zip ->
        zip.entries().each { e -> if (!e.directory) bytesOf[e.name] = zip.getInputStream(e).bytes }
    }
    def own = bytesOf.keySet().findAll { it.endsWith('.class') }.collect { it[0..-7] } as Set
    out.withOutputStream { os ->
        new ZipOutputStream(os).withCloseable { zos ->
            bytesOf.each { name, bytes ->
                def text = name.endsWith('.class') ? new String(bytes, 'ISO-8859-1') : ''
                if (jetMap.keySet().any { text.contains(it) }) {
                    def w = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0)
                    bytes = w.toByteArray()
                    changed = true
                }
                zos.putNextEntry(new ZipEntry(name))
                zos.write(bytes)
                zos.closeEntry()
            }
        }
    }
    return changed
}

def all = new LinkedHashSet(project.artifacts)
def extras = []
def rows = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def key = "${a.groupId}_${a.artifactId}_${a.baseVersion}"
    def dir = new File(root, key)
    def stamp = new File(dir, '.unpacked')
    def isAar = a.file.name.endsWith('.aar')   // false if this script already ran in this build
    def sig = "${a.file.absolutePath}:${a.file.length()}:${a.file.lastModified()}"
    if (isAar && (!stamp.file || stamp.text != sig)) {
        dir.deleteDir()
        dir.mkdirs()
        unpack(a.file, dir)
        stamp.text = sig
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def m = manifest.file ? (manifest.text =~ /package\s*=\s*"([^"]+)"/) : null
    def pkg = (m != null && m.find()) ? m.group(1) : ''
    rows << [key, a.scope, pkg, dir.absolutePath, isAar ? a.file.absolutePath : ''].join('\t')
    def classes = new File(dir, 'classes.jar')
    def jetified = new File(dir, 'classes-jetified.jar')
    def jetStamp = new File(dir, '.jetify')
    if (classes.file && (!jetStamp.file || jetStamp.text != sig)) {
        jetified.delete()
        if (!jetify(classes, jetified)) jetified.delete()
        jetStamp.text = sig
    }
    if (jetified.file) classes = jetified
    if (classes.file) {
        a.file = classes
        a.artifactHandler = aarHandler
    }
    (isAar ? (new File(dir, 'libs').listFiles() ?: []) : []).findAll { it.name.endsWith('.jar') }.sort().each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId, a.baseVersion, a.scope, 'jar',
                'aarlib-' + j.name[0..-5], jarHandler)
        x.file = j
        extras << x
    }
}
// The host app was built against an SDK that declares Intent.getStringExtra nullable, so Kotlin
// compiles its `getStringExtra(..).toString()` as the null-safe Any?.toString() ("null" for a
// missing extra); the broker SDK's code was built against one that does not (it passes the value
// where a String is required). android-all marks it with android.annotation.Nullable, which the
// build reads as a warning only. A compile-only copy of Intent whose getStringExtra carries
// com.android.annotations.Nullable goes first on the class path: the pom's Kotlin compile of the
// whole tree reads that annotation as a warning, its second compile of the host app's Kotlin as
// nullable. At run time android-all's Intent runs.
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }
if (androidAll != null) {
    def nullable = new File(root, 'sdk-nullability.jar')
    def sig = "${androidAll.file.absolutePath}:${androidAll.file.length()}:com.android.annotations.Nullable"
    def stamp = new File(root, '.sdk-nullability')
    if (!nullable.file || !stamp.file || stamp.text != sig) {
        def bytes = new ZipFile(androidAll.file).withCloseable { z -> z.getInputStream(z.getEntry('android/content/Intent.class')).bytes }
        def reader = new ClassReader(bytes)
        def w = new ClassWriter(reader, 0)
        reader.accept(new ClassVisitor(Opcodes.ASM9, w) {
            @Override
            MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                def mv = super.visitMethod(access, name, desc, signature, exceptions)
                if (name != 'getStringExtra') return mv
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    org.objectweb.asm.AnnotationVisitor visitAnnotation(String d, boolean visible) {
                        return super.visitAnnotation(d == 'Landroid/annotation/Nullable;' ? 'Lcom/android/annotations/Nullable;' : d, visible)
                    }
                }
            }
        }, 0)
        nullable.withOutputStream { os ->
            new ZipOutputStream(os).withCloseable { zos ->
                zos.putNextEntry(new ZipEntry('android/content/Intent.class'))
                zos.write(w.toByteArray())
                zos.closeEntry()
            }
        }
        stamp.text = sig
    }
    def x = new DefaultArtifact('roro.build', 'sdk-nullability', '1', 'provided', 'jar', null, jarHandler)
    x.file = nullable
    def first = new LinkedHashSet([x])
    first.addAll(all)
    first.addAll(extras)
    all = first
}
if (extras || androidAll != null) {
    all.addAll(extras)
    project.resolvedArtifacts = all
}
new File(root, 'aars.tsv').text = rows.join('\n') + (rows ? '\n' : '')
log.info("AARs: ${rows.size()} unpacked to ${root} and put on the class path (+${extras.size()} libs/*.jar)")

// the compile class path (AAR classes.jar included), for build-tools/fullcheck.py
def cp = (project.artifacts + extras).findAll { it.scope in ['compile', 'provided', 'runtime', 'system'] && it.file?.name?.endsWith('.jar') }
new File(root, 'compile-classpath.txt').text = cp.collect { it.file.absolutePath }.join('\n') + '\n'

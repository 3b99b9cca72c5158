/*
 * Answers only unclassified jar requests, after the workspace readers chained before it have found
 * nothing; returning null hands the request on to Maven's own resolution. findArtifact tries in
 * turn a jar already in the local repository, a previously written classes file, then, once isAar
 * has read the POM's packaging, a remote jar and finally the AAR, which unpack and copy turn into
 * the classes file. Every remote lookup goes through resolve, which uses the plain session so that
 * this reader is not asked again for its own requests.
 */
package local.build.aar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.WorkspaceReader;
import org.eclipse.aether.repository.WorkspaceRepository;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;

/**
 * Serves {@code g:a:jar:v} for an artifact whose POM says {@code <packaging>aar</packaging>}:
 * a real jar wins where the repository has one (Kotlin multiplatform roots publish one); otherwise
 * the AAR's {@code classes.jar}, merged with its {@code libs/*.jar}, written once beside the .aar
 * in the local repository as {@code <artifactId>-<version>-aar-classes.jar}.
 */
class AarWorkspaceReader implements WorkspaceReader {
    static final String SUFFIX = "-aar-classes.jar";

    private final WorkspaceRepository repository = new WorkspaceRepository("aar");
    private final RepositorySystem system;
    private final DefaultRepositorySystemSession session;
    private final List<RemoteRepository> remotes;
    /**
     * Built once, under the instance lock, on the first resolve call; changes made to session
     * afterwards are not seen by it.
     */
    private DefaultRepositorySystemSession plain; // the same session without workspace readers

    AarWorkspaceReader(RepositorySystem system, DefaultRepositorySystemSession session,
                       List<RemoteRepository> remotes) {
        this.system = system;
        this.session = session;
        this.remotes = remotes;
    }

    @Override
    public WorkspaceRepository getRepository() {
        return repository;
    }

    @Override
    public List<String> findVersions(Artifact artifact) {
        // No versions are offered, so version lookups are answered only by the normal
        // repositories.
        return Collections.emptyList();
    }

    @Override
    public File findArtifact(Artifact artifact) {
        // Sources, javadoc, POM and other classified or non-jar requests pass straight through;
        // the classifier is compared with the empty string, not with null.
        if (!"jar".equals(artifact.getExtension()) || !artifact.getClassifier().isEmpty()) {
            return null;
        }
        File jar = local(artifact);
        if (jar.isFile()) {
            return null; // a real jar is already here: plain Maven handles it
        }
        String name = jar.getName();
        // The name loses its four-character ".jar", so lib-1.2.jar becomes lib-1.2-aar-classes.jar
        // in the same directory.
        File classes = new File(jar.getParentFile(), name.substring(0, name.length() - 4) + SUFFIX);
        // A file written by an earlier call or build is reused without reading the POM or
        // contacting a repository.
        if (classes.isFile()) {
            return classes;
        }
        if (!isAar(artifact)) {
            return null;
        }
        // Resolved through the plain session; on the original session this jar request would come
        // back to findArtifact and repeat the same steps without end.
        File real = resolve(artifact);
        if (real != null) {
            return real;
        }
        File aar = resolve(new DefaultArtifact(artifact.getGroupId(), artifact.getArtifactId(), "", "aar",
                artifact.getVersion()));
        if (aar == null) {
            return null; // let Maven report the missing jar
        }
        try {
            // findArtifact cannot throw checked exceptions, so an unpack failure is rethrown
            // unchecked and stops the build.
            unpack(aar, classes);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot unpack " + aar + ": " + e, e);
        }
        return classes;
    }

    private File local(Artifact artifact) {
        return new File(session.getLocalRepository().getBasedir(),
                session.getLocalRepositoryManager().getPathForLocalArtifact(artifact));
    }

    private boolean isAar(Artifact artifact) {
        Artifact pomArtifact = new DefaultArtifact(artifact.getGroupId(), artifact.getArtifactId(), "", "pom",
                artifact.getVersion());
        File pom = local(pomArtifact);
        // A POM missing locally is fetched from the remotes; a fetch failure yields null and the
        // artifact counts as not an AAR.
        if (!pom.isFile()) {
            pom = resolve(pomArtifact);
        }
        if (pom == null) {
            return false;
        }
        try (Reader in = Files.newBufferedReader(pom.toPath())) {
            // Parsed non-strictly; any read or parse error also counts as not an AAR.
            return "aar".equals(new MavenXpp3Reader().read(in, false).getPackaging());
        } catch (Exception e) {
            return false;
        }
    }

    private File resolve(Artifact artifact) {
        // Only the creation of plain is locked; the resolutions themselves may run concurrently.
        synchronized (this) {
            if (plain == null) {
                plain = new DefaultRepositorySystemSession(session);
                plain.setWorkspaceReader(null);
            }
        }
        try {
            return system.resolveArtifact(plain, new ArtifactRequest(artifact, remotes, null))
                    .getArtifact().getFile();
        } catch (ArtifactResolutionException e) {
            return null;
        }
    }

    /** classes.jar first, then libs/*.jar; the first entry of each name wins. */
    static void unpack(File aar, File target) throws IOException {
        // The temporary file lives in the target's directory so the atomic move stays on one file
        // system, and no reader ever sees a half-written jar.
        File tmp = File.createTempFile(target.getName(), ".tmp", target.getParentFile());
        try (ZipFile zip = new ZipFile(aar);
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp.toPath()))) {
            // Because classes.jar is copied first, its entries win; a second entry of the same
            // name would make ZipOutputStream throw a duplicate-entry error.
            Set<String> seen = new HashSet<>();
            ZipEntry classes = zip.getEntry("classes.jar");
            if (classes != null) {
                copy(zip.getInputStream(classes), out, seen);
            }
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.getName().startsWith("libs/") && entry.getName().endsWith(".jar")) {
                    copy(zip.getInputStream(entry), out, seen);
                }
            }
            // A zip with no entries cannot be finished by ZipOutputStream, so an AAR without any
            // classes still yields a valid, almost empty jar.
            if (seen.isEmpty()) {
                out.putNextEntry(new ZipEntry("META-INF/"));
                out.closeEntry();
            }
        }
        // REPLACE_EXISTING lets a concurrent build that wrote the same file first be overwritten
        // instead of failing the move.
        Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }

    private static void copy(InputStream jar, ZipOutputStream out, Set<String> seen) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (seen.add(entry.getName())) {
                    // Only the name is carried over; the entry is compressed anew, and times and
                    // comments are not kept.
                    out.putNextEntry(new ZipEntry(entry.getName()));
                    // ZipInputStream stops reading at the end of the current entry, so this copies
                    // just that entry's data.
                    in.transferTo(out);
                    out.closeEntry();
                }
            }
        }
    }
}

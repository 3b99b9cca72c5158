package local.build.aar;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.RepositoryUtils;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactType;
import org.eclipse.aether.artifact.ArtifactTypeRegistry;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.WorkspaceReader;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;
import org.eclipse.aether.util.repository.ChainedWorkspaceReader;

/**
 * Sets up the repository session before any POM is read:
 * <ol>
 * <li>type {@code aar} means the jar type, so {@code <type>aar</type>} and type-less references share
 * one conflict key and one {@code dependencyManagement} key;</li>
 * <li>for the reactor projects' own dependency graphs the highest version wins, as in Gradle, and exact
 * ranges such as {@code [1.8.2,1.8.2]} are not enforced ({@code dependencyManagement} pins still rule,
 * being applied before); plugin class paths keep Maven's nearest-wins;</li>
 * <li>{@link AarWorkspaceReader} serves an AAR's classes where its jar is asked for.</li>
 * </ol>
 */
@Named("aar")
@Singleton
public class AarLifecycleParticipant extends AbstractMavenLifecycleParticipant {
    private final RepositorySystem system;

    @Inject
    public AarLifecycleParticipant(RepositorySystem system) {
        this.system = system;
    }

    @Override
    public void afterSessionStart(MavenSession mavenSession) {
        DefaultRepositorySystemSession session = (DefaultRepositorySystemSession) mavenSession.getRepositorySession();

        ArtifactTypeRegistry types = session.getArtifactTypeRegistry();
        ArtifactType jar = types.get("jar");
        session.setArtifactTypeRegistry(id -> "aar".equals(id) ? jar : types.get(id));

        session.setDependencyGraphTransformer(
                new ProjectGraphTransformer(mavenSession, session.getDependencyGraphTransformer()));

        List<RemoteRepository> remotes = system.newResolutionRepositories(session,
                RepositoryUtils.toRepos(mavenSession.getRequest().getRemoteRepositories()));
        WorkspaceReader aar = new AarWorkspaceReader(system, session, remotes);
        WorkspaceReader existing = session.getWorkspaceReader();
        session.setWorkspaceReader(existing == null ? aar : ChainedWorkspaceReader.newInstance(existing, aar));
    }

    /** Gradle's rule for graphs rooted at a reactor project, Maven's own transformer for the rest. */
    static final class ProjectGraphTransformer implements DependencyGraphTransformer {
        private final MavenSession mavenSession;
        private final DependencyGraphTransformer maven;
        private final DependencyGraphTransformer gradle = new ChainedDependencyGraphTransformer(
                new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
                        new SimpleOptionalitySelector(), new JavaScopeDeriver()),
                new JavaDependencyContextRefiner());

        ProjectGraphTransformer(MavenSession mavenSession, DependencyGraphTransformer maven) {
            this.mavenSession = mavenSession;
            this.maven = maven;
        }

        @Override
        public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context)
                throws RepositoryException {
            return (isProject(node.getArtifact()) ? gradle : maven).transformGraph(node, context);
        }

        private boolean isProject(Artifact root) {
            List<MavenProject> projects = mavenSession.getProjects();
            if (root == null || projects == null) {
                return false;
            }
            for (MavenProject p : projects) {
                if (p.getGroupId().equals(root.getGroupId()) && p.getArtifactId().equals(root.getArtifactId())) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The highest version wins; on a tie the nearest. Version ranges are not enforced. */
    static final class HighestVersionSelector extends ConflictResolver.VersionSelector {
        @Override
        public void selectVersion(ConflictResolver.ConflictContext context) {
            ConflictResolver.ConflictItem winner = null;
            for (ConflictResolver.ConflictItem item : context.getItems()) {
                int c = winner == null ? 1 : item.getNode().getVersion().compareTo(winner.getNode().getVersion());
                if (c > 0 || c == 0 && item.getDepth() < winner.getDepth()) {
                    winner = item;
                }
            }
            context.setWinner(winner);
        }
    }
}

package steps

/** The step RepositoryContinuation keeps across a suspension of PreferenceRepository.load; only used as a type. */
interface Step
